package com.welvilio.reeiss.business.earnings.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.earnings.model.PointsListInfoResponseBean;
import com.welvilio.reeiss.business.earnings.model.PointsListTypeResponseBean;
import com.welvilio.reeiss.common.utils.TimeUtil;
import com.welvilio.reeiss.common.utils.ViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collection;
import java.util.List;

/**
 * Task type rows of one device's earnings (DeviceDetailFragment). Like TaskDetailAdapter the arrow
 * only reports the wanted state; the rows per client are shown once handleArrowClickResult gets
 * them. Only the last item is flagged mIsLastItem, so its divider is hidden.
 */
public class DeviceDetailAdapter extends BaseQuickAdapter<PointsListTypeResponseBean.ListItem, BaseViewHolder> {

    /**
     * Null until set; a tap on the arrow then does nothing.
     */
    private OnToggleExpandClickListener mListener;

    /**
     * Marks the last initial item so convert hides its divider. Later lists go through addData or
     * replaceData, which keep the flag on the last row.
     */
    public DeviceDetailAdapter(@Nullable List<PointsListTypeResponseBean.ListItem> data) {
        super(R.layout.item_task_income_detail, data);
        if (mData != null && !mData.isEmpty()) {
            mData.get(mData.size() - 1).mIsLastItem = true;
        }
    }

    @Override
    public void addData(@NonNull Collection<? extends PointsListTypeResponseBean.ListItem> newData) {
        // Only a List can be indexed for its last element; any other non-empty collection is added
        // with no flag change.
        if (newData != null && !newData.isEmpty() && newData instanceof List) {
            if (mData != null && !mData.isEmpty()) {
                // The old last row gets its divider back once rows follow it.
                mData.get(mData.size() - 1).mIsLastItem = false;
                notifyItemChanged(mData.size());
            }
            List<? extends PointsListTypeResponseBean.ListItem> list = (List<? extends PointsListTypeResponseBean.ListItem>) newData;
            // Set before super.addData, so the new last row is bound with its divider hidden.
            list.get(list.size() - 1).mIsLastItem = true;
        }
        super.addData(newData);
    }

    @Override
    public void replaceData(@NonNull Collection<? extends PointsListTypeResponseBean.ListItem> data) {
        // The old rows are dropped, so only the new last item needs the flag; an empty or null
        // collection is passed on untouched.
        if (data != null && !data.isEmpty() && data instanceof List) {
            List<? extends PointsListTypeResponseBean.ListItem> list = (List<? extends PointsListTypeResponseBean.ListItem>) data;
            list.get(list.size() - 1).mIsLastItem = true;
        }
        super.replaceData(data);
    }

    public void setOnToggleExpandClickListener(OnToggleExpandClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PointsListTypeResponseBean.ListItem item) {
        Context context = helper.itemView.getContext();
        ViewUtil.setVisible(helper.getView(R.id.iv_icon), View.GONE);
        helper.setText(R.id.tv_name, item.getTaskTypeAllName());
        helper.setText(R.id.tv_task_type, item.getDeviceTypeDesc());
        helper.setText(R.id.tv_task_number, context.getString(R.string.task_number) + " " + item.task_count
                + context.getString(R.string.times));
        helper.setText(R.id.tv_task_duration, context.getString(R.string.task_duration) + " " +
                TimeUtil.generateTimeWithSecond(context.getString(R.string.time_format2),
                        context.getString(R.string.double_integerFlag_format), item.task_time));
        ViewUtil.setIncomeText(helper.getView(R.id.tv_income), item.points, 16, 20);

        final ImageView ivArrow = helper.getView(R.id.iv_arrow);
        // A recycled holder still has the arrow tag and client lines of its previous row; this
        // runs before the row's own divider is set.
        TaskDetailAdapter.resetToCollapsed(helper);
        ViewUtil.setVisible(helper.getView(R.id.line2), item.mIsLastItem ? View.GONE : View.VISIBLE);

        helper.getView(R.id.space_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the expanded state, null before the first expand.
                Object object = ivArrow.getTag();
                // No tag or false gives true (expand); true gives false (collapse). The arrow
                // itself changes only in handleArrowClickResult.
                boolean newState = !(object instanceof Boolean) || !((Boolean) object);
                if (mListener != null) {
                    mListener.onToggleExpandClick(helper, item, newState);
                }
            }
        });
    }

    /**
     * Flips the row of helper; the client rows are built on its first expand. An empty list
     * leaves the row as it is.
     */
    public void handleArrowClickResult(BaseViewHolder helper, List<PointsListInfoResponseBean.ListItem> list) {
        // A collapse also needs a non-empty list, or the row stays expanded.
        if (helper == null || list == null || list.isEmpty()) {
            return;
        }
        ImageView ivArrow = helper.getView(R.id.iv_arrow);
        LinearLayout llItemContainer = helper.getView(R.id.ll_item_contaienr);
        Object object = ivArrow.getTag();
        // Same rule as the click, so the state the listener was told is the one applied here.
        boolean newState = !(object instanceof Boolean) || !((Boolean) object);
        ivArrow.setTag(newState);
        ivArrow.setImageResource(newState ? R.drawable.arrow_up : R.drawable.arrow_down);
        ViewUtil.setVisible(helper.getView(R.id.line1), newState ? View.VISIBLE : View.GONE);

        int childCount = llItemContainer.getChildCount();
        // With 3 clients the container becomes row, 3 lines, divider: 5 children. Later toggles
        // only show or hide children 1 to 3.
        if (newState && childCount == 2) {
            // Only the row and the divider so far: add one line per client before the divider.
            for (PointsListInfoResponseBean.ListItem listItem : list) {
                // Inserting at the divider's index keeps the divider last and the lines in list
                // order.
                llItemContainer.addView(createTextView(llItemContainer.getContext(), listItem), llItemContainer.getChildCount() - 1);
            }
        } else {
            // Once built, the lines are only shown or hidden; a later list is not read here.
            for (int i = 1; i < childCount - 1; i++) {
                ViewUtil.setVisible(llItemContainer.getChildAt(i), newState ? View.VISIBLE : View.GONE);
            }
        }
    }

    private TextView createTextView(Context context, PointsListInfoResponseBean.ListItem listItem) {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 32dp indent, 19dp above each line.
        layoutParams.setMargins((int) ViewUtil.dp2px(context, 32), (int) ViewUtil.dp2px(context, 19), 0, 0);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(9);
        textView.setTextColor(Color.parseColor("#FF666666"));
        textView.setGravity(Gravity.LEFT);
        String currency = context.getString(R.string.reeiss_currency);
        // 5 gives "+5", -3 keeps its own minus as "-3", 0 gets no sign.
        String pointsText = listItem.points > 0 ? "+" + listItem.points + currency : listItem.points + currency;
        textView.setText(listItem.getClientTypeDesc() + ": " + listItem.task_count + context.getString(R.string.times) + ", "
                + TimeUtil.generateTimeWithSecond(context.getString(R.string.time_format),
                context.getString(R.string.single_integerFlag_format), listItem.task_time) + ", " + pointsText);
        return textView;
    }

    /**
     * isExpand is the wanted state, not yet applied; answer it with handleArrowClickResult on the
     * same helper.
     */
    public interface OnToggleExpandClickListener {
        void onToggleExpandClick(BaseViewHolder helper, PointsListTypeResponseBean.ListItem item, boolean isExpand);
    }
}
