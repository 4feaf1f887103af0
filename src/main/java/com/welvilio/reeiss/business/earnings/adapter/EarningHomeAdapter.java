/*
 * Binds one points-history record to an item_earning_home row. The row shows an icon chosen by
 * point type, a title, and a subtitle joining an income, deduction or unknown label with the
 * operation description. It also shows a date without the year and a signed points amount. Every
 * field is set from the item on each bind, except the icon, which keeps whatever a recycled row
 * showed when no image resource applies.
 */
package com.welvilio.reeiss.business.earnings.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.earnings.model.PointsListResponseBean;
import com.welvilio.reeiss.common.utils.TimeUtil;
import com.welvilio.reeiss.common.utils.ViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * <p>
 * 描述：收益中心->首页->适配器
 */
public class EarningHomeAdapter extends BaseQuickAdapter<PointsListResponseBean.ListItem, BaseViewHolder> {
    public EarningHomeAdapter(@Nullable List<PointsListResponseBean.ListItem> data) {
        super(R.layout.item_earning_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointsListResponseBean.ListItem item) {
        //左侧icon
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        // -1 means this point type has no icon, and the view is then left untouched, so a recycled
        // row can still show the previous item's icon.
        int imageResId = item.getPointTypeImageResId();
        if (imageResId != -1) {
            ivIcon.setImageResource(imageResId);
        }
        //标题
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.getPointTypeString());

        //副标题
        TextView tvSubTitle = helper.getView(R.id.tv_sub_title);
        StringBuilder builder = new StringBuilder();
        // Exactly one label is chosen; an item that is neither income nor deduction falls through
        // to the unknown label, e.g. "label description".
        if (item.isIncomeType()) {
            builder.append(tvSubTitle.getContext().getString(R.string.income_type));
        } else if (item.isDeductionType()) {
            builder.append(tvSubTitle.getContext().getString(R.string.deduction_type));
        } else {
            builder.append(tvSubTitle.getContext().getString(R.string.unknown_type));
        }
        builder.append(" ");
        builder.append(item.getOperateDesc());
        tvSubTitle.setText(builder.toString());

        //操作时间
        TextView tvTime = helper.getView(R.id.tv_time);
        tvTime.setText(TimeUtil.formatByChineseNoYear(item.in_date));

        //收入
        TextView tvIncome = helper.getView(R.id.tv_income);
        long points = item.points;
        // Deductions arrive as positive numbers and are shown negative, e.g. 50 becomes -50; a
        // value already zero or negative is passed through unchanged.
        if (item.isDeductionType() && points > 0) {
            points = 0 - points;
        }
        ViewUtil.setIncomeText(tvIncome, points, 16, 20);
    }
}
