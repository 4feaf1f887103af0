/*
 * Shows exchange order lines with an icon, title, price with an R suffix, quantity, and an
 * optional Rma block. Minus and plus buttons adjust the quantity. Each button first asks the
 * registered listener through onOrderCountChange, and only when it returns true is the item's
 * mCount changed in place and the count text refreshed. The listener therefore acts as a gate, and
 * the bean keeps the new count across rebinds. Without a listener the buttons do nothing.
 */
package com.welvilio.reeiss.business.earnings.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.earnings.model.ExchangeOrderListBean;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ExchangeOrderListAdapter extends BaseQuickAdapter<ExchangeOrderListBean, BaseViewHolder> {
    public ExchangeOrderListAdapter(@Nullable List<ExchangeOrderListBean> data) {
        super(R.layout.item_exchange_order_list, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ExchangeOrderListBean item) {
        //商品icon
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        // A local resource is set first and a non-empty URL then replaces it through Glide, which
        // shows bg_jingdongcard_order if loading fails; with neither, a recycled view keeps its
        // old image.
        if (item.mIconResId != 0) {
            ivIcon.setImageResource(item.mIconResId);
        }
        if (!StringUtils.isEmpty(item.mIconUrl)) {
            Glide.with(ivIcon.getContext())
                    .load(item.mIconUrl)
                    .error(R.drawable.bg_jingdongcard_order)
                    .into(ivIcon);
        }

        //商品title
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.mTitle);

        //商品价格
        TextView tvPrice = helper.getView(R.id.tv_price);
        tvPrice.setText(item.mPrice + "R");

        //数量
        final TextView tvCount = helper.getView(R.id.tv_count);
        tvCount.setText(String.valueOf(item.mCount));

        //Rma
        RelativeLayout rlRma = helper.getView(R.id.rl_rma);
        TextView tvRma = helper.getView(R.id.tv_rMa);
        // The whole rl_rma block is hidden for an empty code, so no stale text from a recycled row
        // stays visible.
        if (StringUtils.isNotEmpty(item.mRma)) {
            rlRma.setVisibility(View.VISIBLE);
            tvRma.setText(item.mRma);
        } else {
            rlRma.setVisibility(View.GONE);
        }

        //加减逻辑
        helper.getView(R.id.iv_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ExchangeOrderListAdapter.this.mListener != null) {
                    // The listener is consulted before the lower bound is checked, so it is still
                    // called when the count is already 1; approval then changes nothing, and
                    // decrementing never goes below 1 from there.
                    boolean isToBuy = ExchangeOrderListAdapter.this.mListener.onOrderCountChange(helper.getLayoutPosition(), item, false);
                    if (isToBuy) {
                        if (item.mCount == 1) {
                            return;
                        }
                        item.mCount -= 1;
                        tvCount.setText(String.valueOf(item.mCount));
                    }
                }
            }
        });
        helper.getView(R.id.iv_increase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ExchangeOrderListAdapter.this.mListener != null) {
                    boolean isToBuy = ExchangeOrderListAdapter.this.mListener.onOrderCountChange(helper.getLayoutPosition(), item, true);
                    if (isToBuy) {
                        // Increase has no upper limit here; any cap has to come from the listener
                        // returning false.
                        item.mCount += 1;
                        tvCount.setText(String.valueOf(item.mCount));
                    }
                }
            }
        });
    }

    //点击事件
    private OnOrderCountChangeListener mListener;

    public void setOnOrderCountChangeListener(OnOrderCountChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * Return true to accept the change; isIncrease tells which button was tapped.
     */
    public interface OnOrderCountChangeListener {
        boolean onOrderCountChange(int position, ExchangeOrderListBean item, boolean isIncrease);
    }
}
