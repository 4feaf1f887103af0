/*
 * Detail screen that keeps its parent's behaviour but sets the title to the task label plus the
 * condition's budget, then "-" and the parent item's agent name, skipping either part whose source
 * is null.
 */
package com.welvilio.reeiss.business.earnings.view;

import com.welvilio.reeiss.R;

public class EarningsDeviceDetailFrag extends DeviceDetailFragment {

    @Override
    public void initData() {
        super.initData();
        StringBuilder title = new StringBuilder();
        if (mSearchCondition != null) {
            title.append(getString(R.string.task));
            title.append(mSearchCondition.mBudget);
        }
        if (mParentItem != null) {
            title.append("-");
            title.append(mParentItem.agent_name);
        }
        setTitle(title.toString(), true, -1, null);
    }
}
