/*
 * Sets the detail screen's title to the task amount from the search condition, then a dash, the
 * parent item's task type and the task label; either part is left out when its source is null.
 */
package com.welvilio.reeiss.business.earnings.view;

import com.welvilio.reeiss.R;

/**
 * Result list item's detail.
 */
public class EarningsTaskDetailFrag extends TaskDetailFragment {
    @Override
    public void initData() {
        super.initData();

        StringBuilder title = new StringBuilder();

        // Task amount
        if (mSearchCondition != null) {
            title.append(getString(R.string.task)).append(mSearchCondition.mBudget);
        }

        if (mParentItem != null) {
            // Task type
            title.append("-").append(mParentItem.getTaskTypeDesc())
                .append(getString(R.string.task));
        }

        // With both mSearchCondition and mParentItem null, the title is an empty string.
        setTitle(title.toString(), true, -1, null);
    }
}
