/*
 * Shows the order form for one good passed in the arguments, keeps a running total price and
 * starts pay-password verification for the chosen count. The total starts at the good's points,
 * plus the 500 fee for goods that are not TYPE_R_MA. The row adapter asks onOrderCountChange
 * before each count change, and each accepted step moves the total by one unit price. On submit
 * the count is worked back from the total, and an OK result from the verification page closes this
 * page as well.
 */
package com.welvilio.reeiss.business.earnings.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.business.earnings.adapter.ExchangeOrderListAdapter;
import com.welvilio.reeiss.business.earnings.model.ExchangeOrderListBean;
import com.welvilio.reeiss.business.earnings.model.GoodListResponseBean;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ExchangeOrderListFragment extends SingleFragment implements ExchangeOrderListAdapter.OnOrderCountChangeListener {

    private static final int CODE_PAY_GOODS = 100;
    private static final int SERVICE_CHARGE = 500;   // 手续费500金币

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.tv_amount_to)
    TextView mTvAmountTo;
    private GoodListResponseBean.ListItem mItem;
    // 维修号
    private String mMaNum;
    // 总金额
    private long mTotalPrice;

    /**
     * The key "item" must match the key read back in initData.
     */
    public static Bundle getParams(GoodListResponseBean.ListItem item) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("item", item);
        return bundle;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.fill_in_order),true,-1,null);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mItem = bundle.getParcelable("item");
        }
        // Without an item the list stays empty and the total text is never set.
        if (mItem == null) return;
        mTotalPrice = mItem.points;
        mMaNum = mItem.rnum;
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Only goods that are not TYPE_R_MA pay the fee: a good worth 300 points starts at 800,
        // while an Rma good starts at 300.
        if (mItem.isRmaExchangeType != GoodListResponseBean.ListItem.TYPE_R_MA) {
            mTotalPrice += SERVICE_CHARGE;
        }
        List<ExchangeOrderListBean> datas = new ArrayList<>();
        // The single row starts at a count of 1, with the good's points as its unit price, and
        // carries the repair number along.
        datas.add(new ExchangeOrderListBean(mItem.img_path, mItem.p_name, mItem.points, 1, mMaNum));
        ExchangeOrderListAdapter adapter = new ExchangeOrderListAdapter(datas);
        adapter.setOnOrderCountChangeListener(this);
        mRecyclerview.setAdapter(adapter);

        setTotalPriceStyle(mTotalPrice);
    }

    private void setTotalPriceStyle(long price) {
        // A negative total is ignored; the span enlarges all of the text except its final
        // character.
        if (price < 0) return;
        String priceStr = price + mTvAmountTo.getContext().getString(R.string.reeiss_currency);
        SpannableString spannable = new SpannableString(priceStr);
        spannable.setSpan(new AbsoluteSizeSpan((int) ViewUtil.sp2px(mTvAmountTo.getContext(), 29), false), 0, priceStr.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvAmountTo.setText(spannable);
    }

    @OnClick(R.id.tv_redeem_now)
    void doClick(View view) {
        if (mItem == null) return;
        int resultCount;
        // The count is worked back from the total: with 300 points and a total of 1100, (1100 -
        // 500) / 300 gives 2. Rma orders always submit a count of 1.
        if (mItem.isRmaExchangeType == GoodListResponseBean.ListItem.TYPE_R_MA) {
            resultCount = 1;    // 报废兑换 暂时只有1个条码
        } else {
            resultCount = (int) ((mTotalPrice - SERVICE_CHARGE) / mItem.points);
        }
        if (resultCount < 0) return;
        // The request code CODE_PAY_GOODS ties the verification page's result to onFragmentResult.
        startFragmentForResult(VerifyPayPwdForOrderFrag.class, VerifyPayPwdForOrderFrag.getParams(
                mItem.p_id, resultCount, mItem.isRmaExchangeType, mMaNum), CODE_PAY_GOODS);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_exchange_order_list;
    }

    @Override
    public boolean onOrderCountChange(int position, ExchangeOrderListBean bean, boolean isAdd) {
        if (mItem.isRmaExchangeType == GoodListResponseBean.ListItem.TYPE_R_MA)
            return false;
        // 维修兑换，不能添加数量
        if (StringUtils.isNotEmpty(mMaNum))
            return false;
        if (!isAdd) {
            if (bean.mCount == 1)
                return false;
        } else {
            // 添加，需要检测本次已添加件数 + 领取金额 - 手续费 是否大于可领件数
            if ((mTotalPrice - SERVICE_CHARGE) / bean.mPrice >= mItem.num)
                return false;
        }
        mTotalPrice = isAdd ? (mTotalPrice + bean.mPrice) : (mTotalPrice - bean.mPrice);
        setTotalPriceStyle(mTotalPrice);
        return true;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful result for this page's own request closes the order form, which leaves
        // the user on the page below it.
        if (resultCode == Activity.RESULT_OK && requestCode == CODE_PAY_GOODS) {
            popBackStack();
        }
    }
}
