/*
 * Binds each task type summary to an item_task_main_detail row. The row shows the full task name
 * and a completion count with a left icon. It also shows the task time, formatted with
 * time_format2 and double_integerFlag_format, and the points earned. Both stat lines share one
 * icon size and padding computed once per bind.
 */
package com.welvilio.reeiss.business.earnings.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.earnings.model.PointsListTypeResponseBean;
import com.welvilio.reeiss.common.utils.TimeUtil;
import com.welvilio.reeiss.common.utils.ViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TaskMainDetailAdapter extends BaseQuickAdapter<PointsListTypeResponseBean.ListItem, BaseViewHolder> {
    public TaskMainDetailAdapter(@Nullable List<PointsListTypeResponseBean.ListItem> data) {
        super(R.layout.item_task_main_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointsListTypeResponseBean.ListItem item) {
        //任务名称
        TextView tvTaskType = helper.getView(R.id.tv_task_type);
        tvTaskType.setText(item.getTaskTypeAllName());

        //任务完成次数
        TextView tvTaskNumber = helper.getView(R.id.tv_task_number);
        Context context = tvTaskNumber.getContext();
        // The count reads as the task_number label, a space, the count, then the times label.
        tvTaskNumber.setText(context.getString(R.string.task_number) + " " + item.task_count +
                context.getString(R.string.times));
        // Converted from dp on each bind so the 11dp icons and 5dp gap scale with screen density.
        int drawableSize = (int) ViewUtil.dp2px(context, 11);
        int drawablePadding = (int) ViewUtil.dp2px(context, 5);
        ViewUtil.setTextViewDrawWhich(context, tvTaskNumber, R.drawable.icon_task_number, drawableSize, drawableSize, ViewUtil.DrawsWhich.LEFT);
        ViewUtil.setTextViewDrawPadding(tvTaskNumber, drawablePadding);

        //任务时间
        TextView tvTaskDuration = helper.getView(R.id.tv_task_duration);
        tvTaskDuration.setText(context.getString(R.string.task_duration) + " " +
                TimeUtil.generateTimeWithSecond(context.getString(R.string.time_format2),
                        context.getString(R.string.double_integerFlag_format),
                        item.task_time));
        ViewUtil.setTextViewDrawWhich(context, tvTaskDuration, R.drawable.icon_task_duration, drawableSize, drawableSize, ViewUtil.DrawsWhich.LEFT);
        ViewUtil.setTextViewDrawPadding(tvTaskDuration, drawablePadding);

        //收益
        TextView tvIncome = helper.getView(R.id.tv_income);
        // points is passed unchanged; unlike the home list, no sign is applied here based on entry
        // type.
        ViewUtil.setIncomeText(tvIncome, item.points, 16, 20);
    }
}
