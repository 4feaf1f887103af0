/*
 * Binds each exchangeable goods entry to an item_exchange row and reports "redeem now" taps to a
 * single registered listener. Icons load from the item's image path through Glide, with bundled
 * drawables as fallback. The remaining count is hidden for the entry whose name matches the Rma
 * string, and the price is drawn with a larger numeric part. With no listener set, taps are
 * ignored.
 */
package com.welvilio.reeiss.business.earnings.adapter;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.earnings.model.GoodListResponseBean;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ViewUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * <p>
 * 描述：兑换列表适配器
 */
public class ExchangeListAdapter extends BaseQuickAdapter<GoodListResponseBean.ListItem, BaseViewHolder> {
    public ExchangeListAdapter(@Nullable List<GoodListResponseBean.ListItem> data) {
        super(R.layout.item_exchange, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GoodListResponseBean.ListItem item) {
        //商品icon
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        // With a path, the gift drawable shows while loading and on failure; without one, the
        // literal name R码 picks the dedicated drawable and every other name gets the gift
        // drawable.
        if (!StringUtils.isEmpty(item.img_path)) {
            Glide.with(ivIcon.getContext())
                    .load(item.img_path)
                    .error(R.drawable.exchange_detail_gift)
                    .placeholder(R.drawable.exchange_detail_gift)
                    .into(ivIcon);
        } else {
            if (item.p_name.equals("R码")) {//如果是R码就显示rma图标
                ivIcon.setImageResource(R.drawable.exchange_detail_rma);
            } else {
                ivIcon.setImageResource(R.drawable.exchange_detail_gift);
            }
        }

        //商品名
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.p_name);

        //商品总数量
        TextView tvSubTitle = helper.getView(R.id.tv_sub_title);
        tvSubTitle.setText(String.format(tvSubTitle.getContext().getString(R.string.remainder_format), item.num));
        //兑换R码隐藏即可
        int visible = tvSubTitle.getContext().getString(R.string.Rma).equals(item.p_name) ? View.GONE : View.VISIBLE;
        ViewUtil.setVisible(tvSubTitle, visible);

        //商品价格
        TextView tvPrice = helper.getView(R.id.tv_price);
        String priceText = item.points + tvPrice.getContext().getString(R.string.reeiss_currency);
        SpannableString sp1 = new SpannableString(priceText);
        // The span runs from 0 to length-1, so every character except the last gets the 20sp size;
        // with a one-character currency suffix, "100R" enlarges "100" and leaves "R" at the view's
        // own size.
        sp1.setSpan(new AbsoluteSizeSpan((int) ViewUtil.sp2px(tvPrice.getContext(), 20), false),0, priceText.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPrice.setText(sp1);

        //立即兑换
        final TextView tvExchange = helper.getView(R.id.tv_redeem_now);
        // A new listener replaces the previous item's one on every bind; the position is read at
        // click time, so it reflects insertions or removals made after binding.
        tvExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ExchangeListAdapter.this.mListener != null) {
                    ExchangeListAdapter.this.mListener.onOnExchangeClick(helper.getLayoutPosition(), item);
                }
            }
        });
    }

    //点击事件
    private OnExchangeClickListener mListener;

    /**
     * Only one listener is kept; passing null makes the redeem button do nothing.
     */
    public void setOnExchangeClickListener(OnExchangeClickListener listener) {
        this.mListener = listener;
    }

    public interface OnExchangeClickListener {
        void onOnExchangeClick(int position, GoodListResponseBean.ListItem item);
    }
}
