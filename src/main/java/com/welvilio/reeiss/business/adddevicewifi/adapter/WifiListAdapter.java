/*
 * Shows one row per entry of a Wi-Fi list response, with the entry's SSID as the row text in
 * list_item.
 */
package com.welvilio.reeiss.business.adddevicewifi.adapter;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.adddevicewifi.model.GetWifiBeanResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WifiListAdapter extends BaseQuickAdapter<GetWifiBeanResponse.ListWifiResponseBean.DatasBean, BaseViewHolder> {

    public WifiListAdapter(List<GetWifiBeanResponse.ListWifiResponseBean.DatasBean> data) {
        super(R.layout.dialog_item_list,data);
    }


    @Override
    protected void convert(BaseViewHolder helper, GetWifiBeanResponse.ListWifiResponseBean.DatasBean item) {
        helper.setText(R.id.list_item, item.getSSID());
        // Registering list_item lets the item-child click listener receive the tapped row's
        // position in the data list.
        helper.addOnClickListener(R.id.list_item);
    }
}
