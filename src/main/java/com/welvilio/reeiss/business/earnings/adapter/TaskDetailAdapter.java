/*
 * Extends the device detail row with a trailing-divider rule and an expandable list of per-client
 * task rows. The constructor, addData and replaceData mark the final data item with mIsLastItem,
 * and convert hides the line2 divider for it. Tapping space_arrow computes the state the row would
 * switch to and hands the holder, item and state to the listener. handleArrowClickResult then
 * applies the toggle to that holder, building text rows on first expansion and showing or hiding
 * them afterwards. The arrow view's tag stores the expanded state, where null means not yet
 * toggled, and each bind clears it along with the generated rows.
 */
package com.welvilio.reeiss.business.earnings.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.earnings.model.PointsListDeviceResponseBean;
import com.welvilio.reeiss.business.earnings.model.PointsListInfoResponseBean;
import com.welvilio.reeiss.common.utils.TimeUtil;
import com.welvilio.reeiss.common.utils.ViewUtil;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TaskDetailAdapter extends DeviceMainDetailAdapter<PointsListDeviceResponseBean.ListItem>{
    public TaskDetailAdapter(@Nullable List<PointsListDeviceResponseBean.ListItem> data) {
        super(R.layout.item_task_income_detail, data);
        // The last element of the initial list is flagged so convert hides its trailing divider.
        if (mData != null && !mData.isEmpty()) {
            mData.get(mData.size() - 1).mIsLastItem = true;
        }
    }

    @Override
    public void addData(@NonNull Collection<? extends PointsListDeviceResponseBean.ListItem> newData) {
        // The flag moves from the old last item to the last element of the incoming batch; a
        // non-List collection is appended without any element flagged.
        if (mData != null && !mData.isEmpty()) {
            if (newData != null && !newData.isEmpty()) {
                mData.get(mData.size() - 1).mIsLastItem = false;
                // Rebinds that row so its divider reappears now that it is no longer last.
                notifyItemChanged(mData.size());//取消原先我们加上的虚线
                if (newData instanceof List) {
                    ((List<? extends PointsListDeviceResponseBean.ListItem>) newData).get(
                            ((List<? extends PointsListDeviceResponseBean.ListItem>) newData).size() - 1).mIsLastItem = true;
                }
            }
            super.addData(newData);
        } else {
            // With an empty adapter, only the new batch's last element needs flagging.
            if (newData != null && !newData.isEmpty() && newData instanceof List) {
                ((List<? extends PointsListDeviceResponseBean.ListItem>) newData).get(
                        ((List<? extends PointsListDeviceResponseBean.ListItem>) newData).size() - 1).mIsLastItem = true;
            }
            super.addData(newData);
        }
    }

    @Override
    public void replaceData(@NonNull Collection<? extends PointsListDeviceResponseBean.ListItem> data) {
        // The old items are discarded, so only the incoming last element needs the flag.
        if (data != null && !data.isEmpty() && data instanceof List) {
            ((List<? extends PointsListDeviceResponseBean.ListItem>) data).get(
                    ((List<? extends PointsListDeviceResponseBean.ListItem>) data).size() - 1).mIsLastItem = true;
        }
        super.replaceData(data);
    }

    /**
     * A single listener receives expand and collapse requests; without one, taps on space_arrow
     * have no effect.
     */
    private OnToggleExpandClickListener mListener;

    public void setOnToggleExpandClickListener(OnToggleExpandClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PointsListDeviceResponseBean.ListItem item) {
        super.convert(helper, item);

        final ImageView ivArrow = helper.getView(R.id.iv_arrow);
        final View spaceArrowView = helper.getView(R.id.space_arrow);
        // The reset runs before the click handler is attached, so every bind shows a collapsed row
        // with the down arrow.
        resetToCollapsed(helper);

        //展开收起功能
        View view = helper.getView(R.id.line2);
        ViewUtil.setVisible(view, item.mIsLastItem? View.GONE: View.VISIBLE);

        spaceArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is only read here, and the views change only when handleArrowClickResult
                // runs; null counts as collapsed, so the first tap requests true, while a
                // non-Boolean tag requests false.
                Object object = ivArrow.getTag();
                boolean newState;
                if (object == null) {
                    newState = true;
                } else if (object instanceof Boolean) {
                    newState = !(((Boolean) object).booleanValue());
                } else {
                    newState = false;
                }
                if (mListener != null) {
                    mListener.onToggleExpandClick(helper, item, newState);
                }
            }
        });
    }

    /**
     * A recycled holder may still carry another item's expanded state and client rows, so each bind
     * of an item_task_income_detail row starts collapsed.
     */
    static void resetToCollapsed(BaseViewHolder helper) {
        ImageView ivArrow = helper.getView(R.id.iv_arrow);
        ivArrow.setTag(null);
        ivArrow.setImageResource(R.drawable.arrow_down);
        ViewUtil.setVisible(helper.getView(R.id.line1), View.GONE);
        LinearLayout llItemContainer = helper.getView(R.id.ll_item_contaienr);
        // The container holds two fixed children, first and last, with generated rows between
        // them; e.g. 5 children means 3 rows, so removeViews(1, 3) removes indices 1 to 3.
        if (llItemContainer.getChildCount() > 2) {
            llItemContainer.removeViews(1, llItemContainer.getChildCount() - 2);
        }
    }

    public void handleArrowClickResult(BaseViewHolder helper, List<PointsListInfoResponseBean.ListItem> list) {
        // An empty detail list returns before the tag is touched, so the row stays in its current
        // state.
        if (helper == null || list == null || list.isEmpty()) {
            return;
        }

        ImageView ivArrow = helper.getView(R.id.iv_arrow);
        View spaceArrowView = helper.getView(R.id.space_arrow);
        View line1 = helper.getView(R.id.line1);
        LinearLayout llItemContainer = helper.getView(R.id.ll_item_contaienr);

        Object object = ivArrow.getTag();
        // A null tag means the row is fresh from a bind, so it expands and its content is built.
        if (object == null) {
            ivArrow.setTag(true);
            ivArrow.setImageResource(R.drawable.arrow_up);
            ViewUtil.setVisible(line1, View.VISIBLE);
            toggleExpandContent(llItemContainer, list, true);
        } else if (object instanceof Boolean) {
            boolean newState = !(((Boolean) object).booleanValue());
            ivArrow.setTag(newState);
            ViewUtil.setVisible(line1, newState? View.VISIBLE: View.GONE);
            ivArrow.setImageResource(newState? R.drawable.arrow_up: R.drawable.arrow_down);
            toggleExpandContent(llItemContainer, list, newState);
        }
    }

    private void toggleExpandContent(LinearLayout llItemContainer, List<PointsListInfoResponseBean.ListItem> list, boolean isExpand) {
        if (llItemContainer == null || list == null || list.isEmpty()) {
            return;
        }

        int childCount = llItemContainer.getChildCount();
        if (isExpand) {
            // Exactly two children means only the fixed ones exist, so rows are created. Otherwise
            // the rows built earlier are reused and only their visibility changes, so a newer list
            // is not applied until the next reset.
            if (childCount == 2) {//没有展开过子项,fillItemContent
                fillItemContent(llItemContainer, list);
            } else {
                for (int i = 1; i < childCount - 1; i++) {
                    View view = llItemContainer.getChildAt(i);
                    ViewUtil.setVisible(view, View.VISIBLE);
                }
            }
        } else {
            // Indices 1 to childCount-2 cover just the generated rows, leaving the first and last
            // fixed children untouched.
            for (int i = 1; i < childCount - 1; i++) {
                View view = llItemContainer.getChildAt(i);
                ViewUtil.setVisible(view, View.GONE);
            }
        }
        startAnimation(llItemContainer, isExpand);
    }

    private void fillItemContent(LinearLayout llItemContainer, List<PointsListInfoResponseBean.ListItem> list) {
        if (llItemContainer == null || list == null || list.isEmpty()) {
            return;
        }
        Context context = llItemContainer.getContext();
        TextView followerView = null;
        List<View> otherList = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            PointsListInfoResponseBean.ListItem listItem = list.get(i);
            TextView textView = createTextView(context, listItem);
            if (textView != null) {
                if (i == size - 1) {
                    ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                    if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        textView.setLayoutParams((ViewGroup.MarginLayoutParams) layoutParams);
                    }
                }

                // Only client_type "1" and "2" entries are kept, and with several "1" entries the
                // last one wins. The "1" row is inserted first, then the "2" rows in list order.
                if ("1".equals(listItem.client_type)) {
                    followerView = textView;
                } else if ("2".equals(listItem.client_type)) {
                    String desc = listItem.getClientTypeDesc();
                    String text = textView.getText().toString();
                    // The text before the first colon is replaced by getClientTypeDesc, keeping
                    // the colon and everything after it; without a colon the text stays as built.
                    int indexOf = text.indexOf(":");
                    if (indexOf != -1) {
                        text = desc + text.substring(indexOf);
                        textView.setText(text);
                    }
                    otherList.add(textView);
                }
            }
        }
        if (followerView != null) {
            // Inserting at childCount-1 places each row just before the last fixed child, so rows
            // appear in the order they are added.
            llItemContainer.addView(followerView, llItemContainer.getChildCount() - 1);
        }
        for (View view : otherList) {
            llItemContainer.addView(view, llItemContainer.getChildCount() - 1);
        }
    }

    private TextView createTextView(Context context, PointsListInfoResponseBean.ListItem listItem) {
        if (context == null || listItem == null) {
            return null;
        }

        // Rows are styled in code: full width, 32dp left and 19dp top margins, and 9sp grey text.
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins((int) ViewUtil.dp2px(context, 32),
                (int)ViewUtil.dp2px(context, 19), 0, 0);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(9);//sp
        textView.setTextColor(Color.parseColor("#FF666666"));
        textView.setGravity(Gravity.LEFT);

        String currency = context.getString(R.string.reeiss_currency);
        // Positive points get a leading plus sign while zero and negative values print as is, e.g.
        // 5 gives "+5" and -3 gives "-3", each followed by the currency.
        String pointsText = listItem.points > 0? "+" + listItem.points + currency: listItem.points + currency;
        String desc = listItem.getClientTypeDesc();
        // The row reads as the client description and a colon, then the task count with the times
        // label, then the formatted task time, then the signed points, separated by comma and
        // space.
        String text = desc + ": " + listItem.task_count +
                context.getString(R.string.times) + "," + " " +
                TimeUtil.generateTimeWithSecond(context.getString(R.string.time_format),
                        context.getString(R.string.single_integerFlag_format),
                        listItem.task_time) + "," + " " + pointsText;
        textView.setText(text);
        return textView;
    }

    private void startAnimation(LinearLayout llItemContainer, boolean isExpand) {
    }

    /**
     * The holder is passed so the implementer can hand it back to handleArrowClickResult together
     * with the detail entries.
     */
    public interface OnToggleExpandClickListener {
        void onToggleExpandClick(BaseViewHolder helper, PointsListDeviceResponseBean.ListItem item, boolean isExpand);
    }
}
