/*
 * Shows the exchange screen for a user who has not passed financial certification, with the
 * exchange title and one button that opens FinancialCertificationFragment. The click arrives
 * through the view binding. A tap that NoDoubleClickUtils reports as a double click is dropped.
 * After the certification screen is started, the hosting activity is registered with
 * TmpDataManager.
 */
package com.welvilio.reeiss.business.earnings.view;

import android.view.View;

import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.business.personalcenter.financialcertification.view.FinancialCertificationFragment;
import com.welvilio.reeiss.common.global.TmpDataManager;
import com.welvilio.reeiss.common.utils.NoDoubleClickUtils;

public class NotFinancialForExchangeFrag extends SingleFragment{

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_not_financial_for_exchange;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.exchange), true, -1, "");
    }

    @OnClick({R.id.tv_immediate_authentication})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_immediate_authentication) {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            startFragment(FinancialCertificationFragment.class);
            TmpDataManager.getInstance().addTmpActivity(getActivity());
        }
    }
}
