/*
 * Shows the card details of an exchange as a list and lets the user copy a field by long-pressing
 * it. Callers build the arguments with getParams, and initData reads the parcelable list back.
 * initData stops early if there are no arguments or the list is null or empty, which leaves the
 * list without an adapter. The adapter renders each item's product name, card and card password,
 * and registers long clicks on those three views. The fragment's listener turns each of those long
 * clicks into a clipboard copy followed by a toast.
 */
package com.welvilio.reeiss.business.personalcenter.exchangerecords.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.business.personalcenter.exchangerecords.model.ExchangeInfoResponseBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ExchangeDetailFragment extends SingleFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;

    ExchangeDetailAdapter mAdapter;

    /**
     * No network requests are made here because all data arrives through the arguments, so no
     * presenter is created.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_refresh;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.exchange_detail), true, -1, null);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle == null) return;
        // This key must match the one used in getParams.
        final List<ExchangeInfoResponseBean.ListItem> cardInfos = bundle.getParcelableArrayList("cardInfos");
        if (cardInfos == null || cardInfos.isEmpty()) return;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new ExchangeDetailAdapter(cardInfos);
        mRecyclerView.setAdapter(mAdapter);
        // Child long clicks only reach this listener for views registered with
        // addOnLongClickListener in convert, and those are exactly the three ids handled below.
        mAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // position can index cardInfos directly because the adapter was built on this same
                // list.
                switch (view.getId()) {
                    case R.id.tv_goods_name:
                        if (copy(cardInfos.get(position).p_name))
                            showToast(mContext.getString(R.string.copy_card_name));
                        else showToast(mContext.getString(R.string.copy_card_name_error));
                        break;
                    case R.id.tv_card:
                        if (copy(cardInfos.get(position).card))
                            showToast(mContext.getString(R.string.copy_card));
                        else showToast(mContext.getString(R.string.copy_card_error));
                        break;
                    case R.id.tv_cardpwd:
                        if (copy(cardInfos.get(position).card_pwd))
                            showToast(mContext.getString(R.string.copy_card_pwd));
                        else showToast(mContext.getString(R.string.copy_card_pwd_error));
                        break;
                }
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
    }

    /**
     * Returns true once the clip is set, and false if anything throws, so the caller can choose
     * between the success toast and the error toast.
     */
    private boolean copy(String content) {
        try {
            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", content));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static class ExchangeDetailAdapter extends BaseQuickAdapter<ExchangeInfoResponseBean.ListItem, BaseViewHolder> {

        public ExchangeDetailAdapter(List<ExchangeInfoResponseBean.ListItem> data) {
            super(R.layout.item_layout_exchange_detail, data);
        }

        /**
         * Called for each displayed row. It sets the three labelled texts and registers each of
         * those views for child long clicks, so the fragment's listener can copy them.
         */
        @Override
        protected void convert(BaseViewHolder helper, ExchangeInfoResponseBean.ListItem item) {
            AppCompatTextView tv_goods_name = helper.getView(R.id.tv_goods_name);
            tv_goods_name.setText("商品名：" + item.p_name);
            helper.addOnLongClickListener(R.id.tv_goods_name);
            AppCompatTextView tv_card = helper.getView(R.id.tv_card);
            tv_card.setText("卡    号：" + item.card);
            helper.addOnLongClickListener(R.id.tv_card);
            AppCompatTextView tv_cardpwd = helper.getView(R.id.tv_cardpwd);
            tv_cardpwd.setText("卡    密：" + item.card_pwd);
            helper.addOnLongClickListener(R.id.tv_cardpwd);
        }
    }

    /**
     * Stores the list under the key that initData reads. The parameter must be an ArrayList
     * because Bundle only stores parcelable lists in that type.
     */
    public static Bundle getParams(ArrayList<ExchangeInfoResponseBean.ListItem> items) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("cardInfos", items);
        return bundle;
    }
}
