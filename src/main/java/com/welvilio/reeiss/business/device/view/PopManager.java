package com.welvilio.reeiss.business.device.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.device.adapter.PopListDeviceAdapter;
import com.welvilio.reeiss.business.device.model.PopBean;
import com.welvilio.reeiss.common.popup.EasyPopup;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom options popup of one device card on the device home page. The chosen option goes back
 * to the registered IPopManagerData with the card's position; the listener is static, so the last
 * registered page receives it.
 */
public class PopManager {

    /**
     * Static, so the last page to register replaces any earlier one; it is never cleared here.
     */
    private static PopManager mPopManager;
    private static IPopManagerData mIPopManagerData;
    private Context mContext;
    private EasyPopup mDevicePop;

    private PopManager(Context context) {
        this.mContext = context;
    }

    /**
     * The context is replaced on every call, so the popup always opens over the caller's activity.
     */
    public static PopManager getInstance(Context context) {
        if (mPopManager == null) {
            mPopManager = new PopManager(context);
        }
        mPopManager.mContext = context;
        return mPopManager;
    }

    public static void registerPopManagerDataLisntener(IPopManagerData lisntener) {
        mIPopManagerData = lisntener;
    }

    /**
     * @param position card position in the adapter data, handed back unchanged
     * @param status   device status, 1 online; restart and Wi-Fi change need an online device
     */
    public void popCheckBottom(final int position, LayoutInflater inflater, ViewGroup root, TextView anchor, final int status) {
        View contentView = inflater.inflate(R.layout.pop_check_single_device, root, false);
        // mContext must be an Activity or this cast throws. The -1 and -2 passed next equal the
        // values of MATCH_PARENT and WRAP_CONTENT.
        mDevicePop = new EasyPopup((Activity) mContext)
                .setContentView(contentView, -1, -2)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .apply();
        mDevicePop.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        RecyclerView recy = contentView.findViewById(R.id.recyclerView);
        // The list is built when the popup opens, so it follows the device type chosen at that
        // moment.
        final PopListDeviceAdapter popListAdapter = new PopListDeviceAdapter(initPopList(), 1);
        recy.setLayoutManager(new LinearLayoutManager(mContext));
        recy.setAdapter(popListAdapter);
        popListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
                String itemContent = popListAdapter.getItem(pos).getContent();
                // An empty text or no registered listener returns before dissmissPop, so the popup
                // stays open.
                if (StringUtils.isEmpty(itemContent) || mIPopManagerData == null) {
                    return;
                }
                // Options are told apart by their text, the same strings initPopList puts in.
                if (itemContent.equals(mContext.getString(R.string.check_wifi))) {
                    // An offline device gets a toast and a closed popup, and the listener is not
                    // called.
                    if (status != 1) {
                        ToastUtils.show(mContext, mContext.getString(R.string.select_offline_device_exchange_wifi));
                        dissmissPop();
                        return;
                    }
                    mIPopManagerData.comeInChangeWifi(position);
                } else if (itemContent.equals(mContext.getString(R.string.check_restart))) {
                    if (status != 1) {
                        ToastUtils.show(mContext, mContext.getString(R.string.select_offline_device_reboot));
                        dissmissPop();
                        return;
                    }
                    mIPopManagerData.comeInRestart(position);
                } else if (itemContent.equals(mContext.getString(R.string.check_rename))) {
                    mIPopManagerData.comeInRename(position);
                } else if (itemContent.equals(mContext.getString(R.string.check_location))) {
                    mIPopManagerData.comeInChangeLlocation(position);
                } else if (itemContent.equals(mContext.getString(R.string.check_delete))) {
                    mIPopManagerData.comeInDelete(position);
                } else if (itemContent.equals(mContext.getString(R.string.screens_device_detail))) {
                    mIPopManagerData.comeInDeviceDetail(position);
                }
                // Every recognised option and any unmatched text close the popup after the
                // listener returns.
                dissmissPop();
            }
        });

        // The footer closes the popup, as in the device detail page.
        View footerView = inflater.inflate(R.layout.item_device_home_footer, (ViewGroup) recy.getParent(), false);
        TextView tvClose = footerView.findViewById(R.id.tv_location_manager);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmissPop();
            }
        });
        popListAdapter.addFooterView(footerView);
    }

    /**
     * Wi-Fi change and restart are offered for boxes only, as on the device detail page.
     */
    private List<PopBean> initPopList() {
        List<PopBean> popList = new ArrayList<>();
        popList.add(new PopBean(mContext.getString(R.string.screens_device_detail), R.drawable.check_single_setting));
        popList.add(new PopBean(mContext.getString(R.string.check_rename), R.drawable.detail_rename));
        popList.add(new PopBean(mContext.getString(R.string.check_location), R.drawable.detail_setting));
        // Type 1 is the box type set by PopSelectDeviceManager. These two go before delete so that
        // delete stays the last row.
        if (DeviceHomeFragment.mPopDeviceType == 1) {
            popList.add(new PopBean(mContext.getString(R.string.check_wifi), R.drawable.check_single_wifi));
            popList.add(new PopBean(mContext.getString(R.string.check_restart), R.drawable.check_single_restart));
        }
        popList.add(new PopBean(mContext.getString(R.string.check_delete), R.drawable.detail_delete));
        return popList;
    }

    /**
     * Nulls mDevicePop, so a second call, for example from the footer after an option, does
     * nothing.
     */
    public void dissmissPop() {
        if (mDevicePop != null) {
            mDevicePop.dismiss();
            mDevicePop = null;
        }
    }
}
