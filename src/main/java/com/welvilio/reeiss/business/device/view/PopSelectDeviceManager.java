package com.welvilio.reeiss.business.device.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.common.popup.EasyPopup;
import com.welvilio.reeiss.common.utils.MobileSystemUtil;

/**
 * Device type picker (box or reeiss) under the device home header. The choice is written to
 * DeviceHomeFragment.mPopDeviceType and then announced to the registered IPopData, which reloads.
 */
public class PopSelectDeviceManager {

    /**
     * Both fields are static. The last registered IPopData replaces the earlier one and is never
     * cleared here.
     */
    private static PopSelectDeviceManager mPopSelectDeviceManager;
    private static IPopData mIPopData;
    private Context mContext;
    private EasyPopup mDevicePop;

    private PopSelectDeviceManager(Context context) {
        this.mContext = context;
    }

    public static PopSelectDeviceManager getInstance(Context context) {
        if (mPopSelectDeviceManager == null) {
            mPopSelectDeviceManager = new PopSelectDeviceManager(context);
        }
        mPopSelectDeviceManager.mContext = context;
        return mPopSelectDeviceManager;
    }

    public static void registerPopDataLisntener(IPopData lisntener) {
        mIPopData = lisntener;
    }

    /**
     * Opens the picker below anchor. The first row repeats the type shown now; dismissing turns
     * the header arrow cbDevice back down.
     */
    public void popSelectDevice(LayoutInflater inflater, ViewGroup root, View anchor, final long boxCount,
                                final long reeissCount, final TextView tvDevice, final ImageView cbDevice) {
        View view = inflater.inflate(R.layout.pop_select_device, root, false);
        TextView tvDevicePop = view.findViewById(R.id.tv_device_pop);
        ImageView ivDeviceArrow = view.findViewById(R.id.cb_device_pop);
        TextView tvBoxPop = view.findViewById(R.id.tv_box_pop);
        TextView tvReeissPop = view.findViewById(R.id.tv_reeiss_pop);
        // mContext must be an Activity or this cast throws.
        mDevicePop = new EasyPopup((Activity) mContext)
                .setContentView(view, MobileSystemUtil.dp2Px(mContext, 350), MobileSystemUtil.dp2Px(mContext, 150))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .apply();
        mDevicePop.showAsDropDown(anchor, 0, 0);
        ivDeviceArrow.setImageResource(R.drawable.arrow_up);
        // Label plus count in brackets. With boxCount 3 the text is the box_lastmile string
        // followed by "(3)".
        final String boxText = mContext.getResources().getText(R.string.box_lastmile) + "(" + boxCount + ")";
        final String reeissText = mContext.getResources().getText(R.string.original_lastmile) + "(" + reeissCount + ")";
        // Only type 1 shows the box text. Any other value shows the reeiss text.
        tvDevicePop.setText(DeviceHomeFragment.mPopDeviceType == 1 ? boxText : reeissText);
        tvBoxPop.setText(boxText);
        tvReeissPop.setText(reeissText);
        mDevicePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cbDevice.setImageResource(R.drawable.arrow_down);
            }
        });
        tvBoxPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType(1, boxText, tvDevice);
            }
        });
        tvReeissPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType(2, reeissText, tvDevice);
            }
        });
        ivDeviceArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing runs the onDismiss listener, which turns cbDevice back down.
                mDevicePop.dismiss();
            }
        });
    }

    /**
     * The type is written before the listener runs, so the reload reads the new value. Picking the
     * type already shown still reloads.
     */
    private void selectType(int type, String text, TextView tvDevice) {
        DeviceHomeFragment.mPopDeviceType = type;
        tvDevice.setText(text);
        mDevicePop.dismiss();
        if (mIPopData != null) {
            mIPopData.selectPopDevice();
        }
    }
}
