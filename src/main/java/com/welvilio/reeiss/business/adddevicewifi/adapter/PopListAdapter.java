/*
 * Binds plain strings into dialog_item_list rows, writing each one into the list_item TextView and
 * making that view report taps through BaseQuickAdapter's item-child click listener.
 */
package com.welvilio.reeiss.business.adddevicewifi.adapter;

import android.widget.TextView;

import com.welvilio.reeiss.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PopListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PopListAdapter(List<String> data) {
        super(R.layout.dialog_item_list,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        TextView name = helper.getView(R.id.list_item);
        name.setText(item);

        helper.addOnClickListener(R.id.list_item);

    }
}
