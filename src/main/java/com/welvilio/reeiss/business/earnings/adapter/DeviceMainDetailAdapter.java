package com.welvilio.reeiss.business.earnings.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.earnings.model.PointsListDeviceResponseBean;
import com.welvilio.reeiss.common.utils.TimeUtil;
import com.welvilio.reeiss.common.utils.ViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * One device row of the earnings lists: icon by status and type, name, task type, task count,
 * duration and points. Subclasses with their own layout (TaskDetailAdapter) need the same ids:
 * iv_icon, tv_name, tv_task_type, tv_task_number, tv_task_duration, tv_income.
 */
public class DeviceMainDetailAdapter<T extends PointsListDeviceResponseBean.ListItem> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Default layout; subclasses pass their own to the other constructor.
     */
    public DeviceMainDetailAdapter(@Nullable List<T> data) {
        super(R.layout.item_screens_device_main_detail, data);
    }

    /**
     * The layout must hold every id convert looks up.
     */
    public DeviceMainDetailAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        int iconResId = item.getDeviceImageResId();
        // -1 is an unknown status: no icon.
        if (iconResId != -1) {
            ivIcon.setImageResource(iconResId);
        } else {
            // Cleared so a recycled view does not keep the previous row's icon.
            ivIcon.setImageDrawable(null);
        }

        TextView tvName = helper.getView(R.id.tv_name);
        Context context = tvName.getContext();
        // A null agent_name shows the unknown-device text instead of "null".
        tvName.setText(item.agent_name != null ? item.agent_name : context.getString(R.string.unknown_device));

        TextView tvTaskType = helper.getView(R.id.tv_task_type);
        // With no task type only the label and a space are shown.
        tvTaskType.setText(context.getString(R.string.task_type) + " " + (item.getTaskTypeDesc() != null ? item.getTaskTypeDesc() : ""));

        TextView tvTaskNumber = helper.getView(R.id.tv_task_number);
        tvTaskNumber.setText(context.getString(R.string.task_number) + " " + item.task_count + context.getString(R.string.times));
        // Both icons are 11dp square with 5dp between icon and text.
        int drawableSize = (int) ViewUtil.dp2px(context, 11);
        int drawablePadding = (int) ViewUtil.dp2px(context, 5);
        ViewUtil.setTextViewDrawWhich(context, tvTaskNumber, R.drawable.icon_task_number, drawableSize, drawableSize, ViewUtil.DrawsWhich.LEFT);
        ViewUtil.setTextViewDrawPadding(tvTaskNumber, drawablePadding);

        TextView tvTaskDuration = helper.getView(R.id.tv_task_duration);
        tvTaskDuration.setText(context.getString(R.string.task_duration) + " " +
                TimeUtil.generateTimeWithSecond(context.getString(R.string.time_format2),
                        context.getString(R.string.double_integerFlag_format),
                        item.task_time));
        ViewUtil.setTextViewDrawWhich(context, tvTaskDuration, R.drawable.icon_task_duration, drawableSize, drawableSize, ViewUtil.DrawsWhich.LEFT);
        ViewUtil.setTextViewDrawPadding(tvTaskDuration, drawablePadding);

        TextView tvIncome = helper.getView(R.id.tv_income);
        ViewUtil.setIncomeText(tvIncome, item.points, 16, 20);
        // Shown on every bind, whatever state the view had before.
        ViewUtil.setVisible(tvIncome, View.VISIBLE);
    }
}
