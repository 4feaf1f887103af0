/*
 * Shows a static contact page: a header with the main address, phone, email and fax, then a
 * vertical list of five branch offices built from string resources. initView styles the list with
 * a light gray background, side padding and gaps between rows. initData builds the branch beans,
 * creates the adapter, adds the header and attaches the adapter. ContactUsAdapter binds each row
 * from one ContactUsBean.
 */
package com.welvilio.reeiss.business.personalcenter.systemsetting.view;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.base.BaseRecyclerFragment;
import com.welvilio.reeiss.business.personalcenter.systemsetting.model.ContactUsBean;
import com.welvilio.reeiss.common.customView.LinearDecoration;
import com.welvilio.reeiss.common.utils.ViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系我们
 */

public class ContactUsFragment extends BaseRecyclerFragment {

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.contact_us), true, -1, "");
        mRecyclerview.setBackgroundColor(ContextCompat.getColor(mContext, R.color.light_gray));
        // 12dp on the left and right only, converted to pixels for setPadding. The vertical
        // spacing comes from the decoration below.
        int padding = (int) ViewUtil.dp2px(mContext, 12f);
        mRecyclerview.setPadding(padding, 0, padding, 0);
        mRecyclerview.setLayoutManager(
                new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // Rows are separated by 10dp gaps in the same light gray as the list background.
        LinearDecoration decoration = new LinearDecoration.Builder()
                .color(ContextCompat.getColor(mContext, R.color.light_gray))
                .size((int) ViewUtil.dp2px(mContext, 10f))
                .build();
        mRecyclerview.addItemDecoration(decoration);
    }

    @Override
    public void initData() {
        super.initData();
        // Each entry pairs the branch name with two lines: the shared address label, two spaces
        // and the branch address, then the same pattern for the phone.
        List<ContactUsBean> list = new ArrayList<>();

        list.add(new ContactUsBean(
                getString(R.string.company_info_sh_name),
                getString(R.string.company_info_address) + "  " + getString(R.string.company_info_sh_address),
                getString(R.string.company_info_phone) + "  " + getString(R.string.company_info_sh_phone)));

        list.add(new ContactUsBean(
                getString(R.string.company_info_gz_name),
                getString(R.string.company_info_address) + "  " + getString(R.string.company_info_gz_address),
                getString(R.string.company_info_phone) + "  " + getString(R.string.company_info_gz_phone)));

        list.add(new ContactUsBean(
                getString(R.string.company_info_sz_name),
                getString(R.string.company_info_address) + "  " + getString(R.string.company_info_sz_address),
                getString(R.string.company_info_phone) + "  " + getString(R.string.company_info_sz_phone)));

        list.add(new ContactUsBean(
                getString(R.string.company_info_wh_name),
                getString(R.string.company_info_address) + "  " + getString(R.string.company_info_wh_address),
                getString(R.string.company_info_phone) + "  " + getString(R.string.company_info_wh_phone)));

        list.add(new ContactUsBean(
                getString(R.string.company_info_xm_name),
                getString(R.string.company_info_address) + "  " + getString(R.string.company_info_xm_address),
                getString(R.string.company_info_phone) + "  " + getString(R.string.company_info_xm_phone)));

        // The header sits above the five rows. It is added after the adapter is built and before
        // the adapter is set on the list.
        mAdapter = new ContactUsAdapter(R.layout.item_layout_contact_s, list);
        mAdapter.addHeaderView(getHeaderView());
        mRecyclerview.setAdapter(mAdapter);
    }

    /**
     * Builds the header from its layout and puts a label and two spaces before the text each field
     * already holds; for example, a value X becomes the address label + "  " + X.
     */
    private View getHeaderView() {
        // Inflated with no parent, because the adapter, not this method, places the view as a
        // header.
        View view = getLayoutInflater().inflate(R.layout.header_contact_us, null, false);
        TextView tvAddress = (TextView) view.findViewById(R.id.tv_address);
        TextView tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        TextView tvEmail = (TextView) view.findViewById(R.id.tv_email);
        TextView tvFax = (TextView) view.findViewById(R.id.tv_fax);
        tvAddress.setText(getString(R.string.company_info_address) + "  " + tvAddress.getText());
        tvPhone.setText(getString(R.string.company_info_phone) + "  " + tvPhone.getText());
        tvEmail.setText(getString(R.string.company_info_email) + "  " + tvEmail.getText());
        tvFax.setText(getString(R.string.company_info_fax) + "  " + tvFax.getText());

        return view;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Nothing is loaded from the network, so there is no presenter.
        return null;
    }


    /**
     * Binds one ContactUsBean per row, copying its three strings straight into the row's name,
     * address and phone views.
     */
    private static class ContactUsAdapter
            extends BaseQuickAdapter<ContactUsBean, BaseViewHolder> {

        public ContactUsAdapter(
                int layoutResId, @Nullable List<ContactUsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ContactUsBean item) {
            TextView tvBranchOfficeName = helper.getView(R.id.tv_branch_office_name);
            TextView tvAddress = helper.getView(R.id.tv_address);
            TextView tvPhone = helper.getView(R.id.tv_phone);

            tvBranchOfficeName.setText(item.mBranchOfficeName);
            tvAddress.setText(item.mAddress);
            tvPhone.setText(item.mPhone);
        }
    }
}
