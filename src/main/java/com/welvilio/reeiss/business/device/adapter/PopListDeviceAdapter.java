/*
 * Fills popup menu rows from PopBean entries: each row shows the entry's text and left icon, and
 * clicks on ll_item_device go to the adapter's child click listener. popType 1 picks the
 * pop_check_single layout, and any other value picks pop_check_single_detail.
 */
package com.welvilio.reeiss.business.device.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.device.model.PopBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PopListDeviceAdapter extends BaseQuickAdapter<PopBean, BaseViewHolder> {

    private int popType;

    public PopListDeviceAdapter(List<PopBean> datas,int popType) {
        super(popType == 1 ? R.layout.pop_check_single : R.layout.pop_check_single_detail, datas);
        this.popType = popType;
    }

    @Override
    protected void convert(BaseViewHolder helper, PopBean datas) {
        ImageView imageView = helper.getView(R.id.iv_lefticon);
        TextView textView = helper.getView(R.id.tv_content);
        textView.setText(datas.getContent());
        imageView.setImageResource(datas.getDrawableId());
        helper.addOnClickListener(R.id.ll_item_device);
    }
}
