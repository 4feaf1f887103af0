/*
 * Lists group entries from a group-list response in dialog_item_list rows, showing only each
 * entry's name in list_item.
 */
package com.welvilio.reeiss.business.adddevicewifi.adapter;

import android.widget.TextView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.adddevicewifi.model.UserGrouplistBeanResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PopLocationListAdapter extends BaseQuickAdapter<UserGrouplistBeanResponse.GetGroupListResponseBean.DatasBean, BaseViewHolder> {

    public PopLocationListAdapter(List<UserGrouplistBeanResponse.GetGroupListResponseBean.DatasBean> data) {
        super(R.layout.dialog_item_list,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserGrouplistBeanResponse.GetGroupListResponseBean.DatasBean item) {

        TextView tv_name = helper.getView(R.id.list_item);
        tv_name.setText(item.getName());

        // Taps on the name view go to the adapter's item-child click listener along with the row
        // position, which indexes the same data list.
        helper.addOnClickListener(R.id.list_item);

    }
}
