package com.welvilio.reeiss.business.earnings.view;

import android.view.View;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.common.utils.ViewUtil;

/**
 * Base of the device and task earnings lists (main pages and their detail pages). The header
 * shows the parent record: date, task cycle, kind of record and points; the fifth row stays hidden
 * unless a subclass shows it. Subclasses fill the values and may relabel the rows after calling
 * super.fillHeaderData().
 */
public abstract class BaseDeviceAndTaskMainDetailFrag<DATA, P extends BasePresenter> extends BaseIncomeDetailFragment<DATA, P> {

    /**
     * Needs the header views, so it runs after getHeaderView().
     */
    protected void fillHeaderData() {
        // Before the header is inflated this does nothing, and it is not retried here.
        if (mTvFirstHint == null) {
            return;
        }
        mTvFirstHint.setText(R.string.screens_date);
        mTvSecondHint.setText(R.string.task_cycle);
        mTvThirdHint.setText(R.string.screens_operate_type);
        mTvFourthHint.setText(R.string.income_situation);
        // A subclass that needs the fifth row must make it visible after calling super.
        ViewUtil.setVisible(mClFith, View.GONE);
    }
}
