/*
 * Shows the payment-password success page. The finish button, the title-bar left button and the
 * hardware back key all call finsh, which finishes every activity registered with TmpDataManager
 * and then pops the back stack. The starting code arrives in the bundle built by getParams.
 */
package com.welvilio.reeiss.business.personalcenter.financialcertification.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.common.global.TmpDataManager;

public class SetPayPwdSuccessFragment extends SingleFragment {
    /**
     * -99999 marks that no code was given; initData uses the same value as the default when the
     * key is absent.
     */
    private int mMesageWrapCode = -99999;

    /**
     * The key "mesageWrapCode" must match the one read in initData.
     */
    public static Bundle getParams(int mesageWrapCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("mesageWrapCode", mesageWrapCode);
        return bundle;
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_set_pay_pwd_success;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void leftClick() {
        finsh();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.financial_certification), true, -1, null);
    }

    @Override
    public void initData() {
        super.initData();
        if (getArguments() != null) {
            mMesageWrapCode = getArguments().getInt("mesageWrapCode", -99999);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events; if there is no view
        // yet, no key listener is set.
        View view = getView();
        if (view != null) {
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Acting only on ACTION_UP runs finsh once per press instead of on both down
                    // and up. Returning true consumes the key so the default back handling does not run.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        finsh();
                    }
                    return true;
                }
                return false;
            });
        }
    }

    @OnClick(R.id.tv_finish)
    void doClick(View view) {
        finsh();
    }

    /**
     * Finishes the registered activities first, then pops the back stack.
     */
    public void finsh() {
        TmpDataManager.getInstance().finishAllTmpActivity();
        popBackStack();
    }
}
