/*
 * Shows each string in the list_item text view of a dialog_item_list row and registers that view
 * for child clicks, which BaseQuickAdapter forwards to its item-child click listener.
 */
package com.welvilio.reeiss.business.adddevicewifi.adapter;

import com.welvilio.reeiss.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BlankNamesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BlankNamesAdapter(List<String> datas) {
        super(R.layout.dialog_item_list, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        holder.setText(R.id.list_item, s);
        holder.addOnClickListener(R.id.list_item);
    }
}
