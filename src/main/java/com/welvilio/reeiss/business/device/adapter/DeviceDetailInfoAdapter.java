/*
 * Binds each mobile entry in a device's details to an item_device_detailinfo row: id, slot name,
 * carrier, ping, yesterday's task count and time, and a status label. The type given to the
 * constructor decides whether the more button shows, and the status code picks the label and
 * background through setStatus.
 */
package com.welvilio.reeiss.business.device.adapter;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.device.model.DeviceInfoBeanResponse;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DeviceDetailInfoAdapter extends BaseQuickAdapter<DeviceInfoBeanResponse.DeviceInfoResponseBean.MobilesBean, BaseViewHolder> {

    private int deviceType;
    public DeviceDetailInfoAdapter(List<DeviceInfoBeanResponse.DeviceInfoResponseBean.MobilesBean> datas,int type) {
        super(R.layout.item_device_detailinfo, datas);
        deviceType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceInfoBeanResponse.DeviceInfoResponseBean.MobilesBean datas) {
        //手机id
        helper.setText(R.id.tv_mobileid, StringUtils.isNotEmpty(datas.getAgent_id()) ? datas.getAgent_id() : "--");
        //slot槽位
        helper.setText(R.id.tv_slot,StringUtils.isNotEmpty(datas.getAgent_name())?datas.getAgent_name():"--");
        //运营商
        helper.setText(R.id.tv_netinfo,StringUtils.isNotEmpty(datas.getNetservice_name())?datas.getNetservice_name():"--");
        // ping
        helper.setText(R.id.tv_ping,StringUtils.isNotEmpty(datas.getPing()) ? datas.getPing()+"ms":"--");
        // 历史任务数量
        helper.setText(R.id.tv_device_history_tasknum,"历史任务数 "+datas.getYesterday_task_count()+"次");
        // 历史任务时长
        helper.setText(R.id.tv_device_history_tasktime,"历史任务时长 "+ TimeUtil.generateTime(datas.getYesterday_task_time()));
        // Clicks on the more button and on the whole row both go to the adapter's child click
        // listener.
        helper.addOnClickListener(R.id.iv_more);
        helper.addOnClickListener(R.id.cl_detail_info);
        // Type 2 hides the more button and every other type shows it, so each recycled row gets an
        // explicit state.
        if (deviceType == 2) {
            helper.setVisible(R.id.iv_more, false);
        } else {
            helper.setVisible(R.id.iv_more, true);
        }
        // Uses the same mapping as the device list: 1 online, 2 offline, 3 fault, and any other
        // code gray with the offline text.
        switch (datas.getStatus()) {
            // 状态 1-正常，2-掉线，3-故障，4-关闭
            case 1:
                setStatus(helper, R.string.device_online, R.drawable.shape_rangle_green);
                break;
            case 2:
                setStatus(helper, R.string.device_liveline, R.drawable.shape_rangle_yellow);
                break;
            case 3:
                setStatus(helper, R.string.device_fault, R.drawable.shape_rangle_red);
                break;
            default:
                setStatus(helper, R.string.device_liveline, R.drawable.shape_rangle_grayc);
                break;
        }

    }

    private void setStatus(BaseViewHolder helper, @StringRes int sid, @DrawableRes int bgId) {
        //状态
        helper.setText(R.id.tv_device_state, sid);
        //状态背景
        helper.setBackgroundRes(R.id.ll_status, bgId);
    }
}
