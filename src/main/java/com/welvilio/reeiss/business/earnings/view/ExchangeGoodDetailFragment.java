/*
 * Shows one exchangeable goods item passed in through arguments. initData fills the image, name,
 * remaining count and price from that item. Each onResume asks GoodDetailPresenter for fresh
 * details, which update the stock, the R-code hint and the R-code button state. "Exchange now"
 * opens the order list with the item's rnum emptied. "Exchange R code" first asks the presenter to
 * verify available R codes and opens the order list only when a non-empty rnum comes back. Every
 * presenter call shows loading, and each of its callbacks calls showContent.
 */
package com.welvilio.reeiss.business.earnings.view;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.business.earnings.model.ExchangeDetailResponse;
import com.welvilio.reeiss.business.earnings.model.GoodListResponseBean;
import com.welvilio.reeiss.business.earnings.model.VerifyValidNumResponseBean;
import com.welvilio.reeiss.business.earnings.presenter.GoodDetailPresenter;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ViewUtil;
import com.bumptech.glide.Glide;

public class ExchangeGoodDetailFragment extends SingleFragment<GoodDetailPresenter> implements GoodDetailView {
    @BindView(R.id.tv_good_name)
    TextView mTvGoodName;
    @BindView(R.id.iv_good_pic)
    ImageView mIvGoodPic;
    @BindView(R.id.tv_good_num)
    TextView mTvGoodNum;
    @BindView(R.id.tv_good_price)
    TextView mTvGoodPrice;
    @BindView(R.id.tv_exchange_now)
    TextView mTvExchangeNow;
    @BindView(R.id.tv_exchange_Rma)
    TextView mTvExchangeRma;
    @BindView(R.id.tv_good_hint)
    TextView mTvGoodHint;
    /**
     * Read from the arguments in initData; the click and verify handlers write its rnum field
     * before passing it to the order list.
     */
    GoodListResponseBean.ListItem goodItem;//商品Item传来的数据
    /**
     * Overwritten by each detail response; the count from the arguments is shown only until then.
     */
    private int goodNum;//商品剩余数量

    /**
     * The key "item" must match the one initData reads back.
     */
    public static Bundle getParams(GoodListResponseBean.ListItem goodItem) {
        Bundle args = new Bundle();
        args.putParcelable("item", goodItem);
        return args;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.exchange_good_detail), true, -1, null);
    }

    @Override
    public void initData() {
        super.initData();
        //获取商品列表传递的数据
        Bundle args = getArguments();
        if (args != null) {
            goodItem = args.getParcelable("item");
        }

        // Without an item, none of the views are filled in.
        if (goodItem == null){
            return;
        }
        //设置数据
        if (!StringUtils.isEmpty(goodItem.img_path)) {
            Glide.with(mContext)
                    .load(goodItem.img_path)
                    .error(R.drawable.exchange_detail_gift)
                    .placeholder(R.drawable.exchange_detail_gift)
                    .into(mIvGoodPic);
        }else {
            if (goodItem.p_name.equals("R码"))
                mIvGoodPic.setImageResource(R.drawable.exchange_detail_rma);
            else
                mIvGoodPic.setImageResource(R.drawable.exchange_detail_gift);
        }
        mTvGoodName.setText(goodItem.p_name);
        mTvGoodNum.setText(String.format(getString(R.string.remainder_format),goodItem.num));
        // The price text is the points value followed by the currency string. For example, points
        // 120 with a one-character currency gives a four-character text. The span then covers
        // indices 0 to 3, exclusive of the end, so "120" is drawn at 20sp converted to pixels (dip
        // flag false) and the last character keeps its default size.
        String curId = mTvGoodPrice.getContext().getString(R.string.reeiss_currency);
        String mT = goodItem.points + curId;
        SpannableString sp2 = new SpannableString(mT);
        sp2.setSpan(new AbsoluteSizeSpan((int) ViewUtil.sp2px(mTvGoodPrice.getContext(), 20), false), 0, mT.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvGoodPrice.setText(sp2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so counts are reloaded each time the user returns, for example
        // from the order list.
        showLoading();
        //获取商品详情信息
        mvpPresenter.getExchangeGoodDetail(goodItem.p_id);
    }

    @Override
    protected GoodDetailPresenter createPresenter() {
        return new GoodDetailPresenter(this, mContext);
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.item_fragement_exchange_good_detail;
    }

    @Override
    public boolean isShowStatusBar() {
        return true;
    }

    @OnClick({R.id.tv_exchange_now, R.id.tv_exchange_Rma})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_exchange_now:
                // Emptied so that an R code from an earlier verification does not carry over into
                // a plain exchange.
                goodItem.rnum = "";
                //点击立即兑换按钮，跳转到兑换订单列表页面
                startFragment(ExchangeOrderListFragment.class, ExchangeOrderListFragment.getParams(goodItem));
                break;
            case R.id.tv_exchange_Rma:
                // The loading state is cleared by whichever verify callback fires.
                showLoading();
                //点击兑换R码按钮，检测可用的剩余R码是否足够
                mvpPresenter.verifyValidRnum(goodItem);
                break;
        }
    }

    /**
     * 商品详情信息获取成功
     */
    @Override
    public void onGetGoodDetailInfoSuccess(ExchangeDetailResponse response) {
        showContent();
        //设置商品数量
        goodNum = response.getExchange_detail_response().getNum();
        // The format receives the available R-code count first and the total R-code count second.
        String hintStr = String.format(getString(R.string.exchange_good_hint), response.getExchange_detail_response().getR_num_available(), response.getExchange_detail_response().getR_num());
        mTvGoodHint.setText(hintStr);
        mTvGoodNum.setText(String.format(getString(R.string.remainder_format),goodNum));
        mTvGoodName.setText(response.getExchange_detail_response().getP_name());
        // Both branches use the same background; the disabled state is shown by dimming it to
        // alpha 100 of 255 and blocking clicks.
        if (response.getExchange_detail_response().getR_num() > 0) {
            mTvExchangeRma.setBackgroundResource(R.drawable.shape_rangle_blue);
            mTvExchangeRma.setEnabled(true);
        }else {
            mTvExchangeRma.setBackgroundResource(R.drawable.shape_rangle_blue);
            mTvExchangeRma.getBackground().setAlpha(100);
            mTvExchangeRma.setEnabled(false);
        }
    }

    /**
     * 商品详情信息获取失败
     */
    @Override
    public void onGetGoodDetailInfoFaild(String errorCode, String errorMsg) {
        // On failure the values taken from the arguments stay on screen.
        showContent();
        toastFailMsg(errorMsg);
    }

    /**
     * 检测R码可用数量成功
     */
    @Override
    public void onVerifyValidRnumSuccess(VerifyValidNumResponseBean response, GoodListResponseBean.ListItem item) {
        showContent();
        // An empty rnum means no R code is available, so the user is told to exchange directly
        // instead of being sent on.
        if (StringUtils.isNotEmpty(response.getVerify_valid_rnum_response().getRnum())) {
            //有可用的R码时，跳转到兑换订单列表页面
            goodItem.rnum = response.getVerify_valid_rnum_response().getRnum();
            startFragment(ExchangeOrderListFragment.class, ExchangeOrderListFragment.getParams(goodItem));
        }else {
            showToast(getString(R.string.please_redeem_now));
        }
    }

    @Override
    public void onVerifyValidRnumFail(String errorCode, String errorMsg) {
        showContent();
        showToast(errorMsg);
    }
}
