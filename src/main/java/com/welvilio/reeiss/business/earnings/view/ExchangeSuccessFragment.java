/*
 * Shows the result page after an exchange, picking the Rma texts or the ordinary success texts
 * from an int in the arguments, and closes itself when the finish button is tapped.
 */
package com.welvilio.reeiss.business.earnings.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.base.SingleFragment;

public class ExchangeSuccessFragment extends SingleFragment {
    @BindView(R.id.tv_desc_title)
    TextView mTvDescTitle;
    @BindView(R.id.tv_desc_success)
    TextView mTvDescSuccess;

    /**
     * The key written here is the same key that initData reads back.
     */
    public static Bundle getParams(int isRma) {
        Bundle bundle = new Bundle();
        bundle.putInt("mIsRmaExchangeType", isRma);
        return bundle;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.exchange), true, -1, null);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key reads as 0, so only an exact value of 2 picks the Rma texts; with no
            // arguments at all, the layout's own texts stay in place.
            int isRma = bundle.getInt("mIsRmaExchangeType");
            if (isRma == 2) {
                mTvDescTitle.setText(getString(R.string.exchange_rma_success_desc));
                mTvDescSuccess.setText(getString(R.string.exchange_rma_success_sub_desc));
            } else {
                mTvDescTitle.setText(getString(R.string.exchange_success_desc));
                mTvDescSuccess.setText(getString(R.string.exchange_success_sub_desc));
            }
        }
    }

    @OnClick(R.id.tv_finish)
    void doClick(View view) {
        popBackStack();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_exchange_succes;
    }
}
