/*
 * Binds each device list entry to an item_device row, and deviceType decides the row style: type 1
 * rows show phone counts, ping and group, while type 2 rows hide the phone fields and use the
 * other icon set. convert fills the id and name, calls setTextDescribe for the phone, ping and
 * location block, calls setStatus for the status label and icon, and finally sets the checkbox
 * visibility and image. The showCheckBox, showType and deviceType fields are shared by all rows,
 * and setTextDescribe can rewrite showCheckBox while DeviceHomeFragment.mIsLongClick is set, so
 * rows bound later see that value.
 */
package com.welvilio.reeiss.business.device.adapter;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.device.model.DeviceListBeanResponse;
import com.welvilio.reeiss.business.device.view.DeviceHomeFragment;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.jessyan.autosize.utils.LogUtils;

public class DeviceAdapter extends BaseQuickAdapter<DeviceListBeanResponse.DeviceListResponseBean.DatasBean, BaseViewHolder> {
    /**
     * Read in convert after setTextDescribe returns, so it decides the final cb_device visibility
     * over what that method set.
     */
    private boolean showCheckBox;
    /**
     * The value 3 hides iv_more on every type 1 and type 2 row.
     */
    private int showType;
    /**
     * 1 and 2 choose the two row styles; any other value leaves the phone, ping, location and
     * status icon views unset.
     */
    private int deviceType;

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public DeviceAdapter(List<DeviceListBeanResponse.DeviceListResponseBean.DatasBean> datas) {
        super(R.layout.item_device, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceListBeanResponse.DeviceListResponseBean.DatasBean datas) {
        LogUtils.e("-------DeviceAdapter.convert");
        //设备id
        helper.setText(R.id.tv_deviceId, StringUtils.isNotEmpty(datas.getDevice_id()) ? datas.getDevice_id() : "--");
        // Tap and long press on the row container both go to the adapter's child listeners, where
        // the host tells them apart.
        helper.addOnClickListener(R.id.cl_contaienr);
        helper.addOnLongClickListener(R.id.cl_contaienr);
        if (deviceType == 1) {
            if (StringUtils.isNotEmpty(datas.getAgent_name())) {
                //设备名称 终端名称
                helper.setText(R.id.tv_device, datas.getAgent_name());
            } else {
                // Without an agent name, a type 1 row is named from the last six characters of the
                // device id, so ABC1234567 becomes 我的box-234567; an id of six characters or fewer
                // is used whole.
                if (StringUtils.isNotEmpty(datas.getDevice_id())) {
                    //设备名称 终端名称
                    helper.setText(R.id.tv_device, "我的box-" + (datas.getDevice_id().length() > 6 ? datas.getDevice_id().substring(datas.getDevice_id().length() - 6) : datas.getDevice_id()));
                } else {
                    helper.setText(R.id.tv_device, "--");
                }
            }
        } else {
            //设备名称 终端名称
            helper.setText(R.id.tv_device, StringUtils.isNotEmpty(datas.getAgent_name()) ? datas.getAgent_name() : "--");
        }

        ImageView appCompatCheckBox = helper.getView(R.id.cb_device);
        helper.addOnClickListener(R.id.iv_more);
        setTextDescribe(helper, datas);
        // Codes 1, 2 and 3 map to online, offline and fault; 4 and every other value use the gray
        // background with the same text as 2.
        switch (datas.getStatus()) {
            // 状态 1-正常，2-掉线，3-故障，4-关闭
            case 1:
                setStatus(helper, R.drawable.device_icon_normal, R.drawable.original_icon_normal, R.string.device_online, R.drawable.shape_rangle_green);
                break;
            case 2:
                setStatus(helper, R.drawable.device_icon_exception, R.drawable.original_icon_exception, R.string.device_liveline, R.drawable.shape_rangle_yellow);
                break;
            case 3:
                setStatus(helper, R.drawable.device_icon_fault, R.drawable.original_icon_fault, R.string.device_fault, R.drawable.shape_rangle_red);
                break;
            default:
                setStatus(helper, R.drawable.device_icon_close, R.drawable.original_icon_close, R.string.device_liveline, R.drawable.shape_rangle_grayc);
                break;
        }
        if (showCheckBox) {
            appCompatCheckBox.setVisibility(View.VISIBLE);
        } else {
            appCompatCheckBox.setVisibility(View.GONE);
        }
        // Selection is kept in the entry's ischeck flag, not in the view, so a recycled row shows
        // the right image.
        if (datas.isIscheck()) {
            appCompatCheckBox.setImageResource(R.drawable.device_select);
        } else {
            appCompatCheckBox.setImageResource(R.drawable.device_noselect);
        }

    }

    /**
     * 电话，ping，位置
     */
    private void setTextDescribe(BaseViewHolder helper, DeviceListBeanResponse.DeviceListResponseBean.DatasBean datas) {
        //电话 在线手机/总手机
        String tvPhone = "<font color=\"#333333\" font-size=\"24px\">" + datas.getOnline_phone() + "/</font>"
                + "<font color=\"#666666\" font-size=\"16px\">" + datas.getTotal_phone() + "</font>";

        //延时
        String tvPing = "";
        // A ping of -- gets no unit, and any other non-empty value gets ms after it, so 35 shows
        // as 35 then ms; an empty or null ping shows only the value.
        if (StringUtils.isNotEmpty(datas.getPing())) {
            if (datas.getPing().equals("--")) {
                tvPing = "<font color=\"#333333\" font-size=\"24px\">" + datas.getPing() + "</font>";
            } else {
                tvPing = "<font color=\"#333333\" font-size=\"24px\">" + datas.getPing() + "</font>"
                        + "<font color=\"#666666\" font-size=\"16px\">" + "ms" + "</font>";
            }
        } else {
            tvPing = "<font color=\"#333333\" font-size=\"24px\">" + datas.getPing() + "</font>";
        }
        // For type 1, tvPhone always contains font tags, so tv_phone always gets the HTML form,
        // while tv_ping shows -- when the entry's ping is empty.
        if (deviceType == 1) {
            //电话
            helper.setText(R.id.tv_phone, StringUtils.isNotEmpty(tvPhone) ? Html.fromHtml(tvPhone) : "--");
            //ping
            helper.setText(R.id.tv_ping, StringUtils.isNotEmpty(datas.getPing()) ? Html.fromHtml(tvPing) : "--");
            //位置，分组
            helper.setText(R.id.tv_location, StringUtils.isNotEmpty(datas.getGroup_name()) ? datas.getGroup_name() : "--");
            //电话
            helper.setText(R.id.tv_phone_describe, R.string.phone);
            //位置
            helper.setText(R.id.tv_location_describe, R.string.location);
            //Ping
            helper.setText(R.id.tv_ping_describe, R.string.ping);
            //电话
            helper.getView(R.id.tv_phone).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_phone_describe).setVisibility(View.VISIBLE);
            // Rows without an agent id hide the checkbox and more button; during a long-click
            // session they also set showCheckBox to false, and later rows keep that until a row
            // with an agent id sets it to true.
            if (StringUtils.isEmpty(datas.getAgent_id())) {
                if (DeviceHomeFragment.mIsLongClick) {
                    showCheckBox = false;
                }
                //复选框
                helper.getView(R.id.cb_device).setVisibility(View.GONE);
                //更多
                helper.getView(R.id.iv_more).setVisibility(View.GONE);
            } else {
                if (DeviceHomeFragment.mIsLongClick) {
                    showCheckBox = true;
                }
                //复选框
                helper.getView(R.id.cb_device).setVisibility(View.VISIBLE);
                //更多
                helper.getView(R.id.iv_more).setVisibility(View.VISIBLE);
            }
            // Checked last, so showType 3 hides iv_more even on rows that have an agent id.
            if (showType == 3) {
                //更多
                helper.getView(R.id.iv_more).setVisibility(View.GONE);
            }
        } else if (deviceType == 2) {
            // Type 2 rows hide both phone fields and show the checkbox and more button; tvPing
            // always contains tags, so tv_ping always gets the HTML form.
            helper.getView(R.id.tv_phone).setVisibility(View.GONE);
            helper.getView(R.id.tv_phone_describe).setVisibility(View.GONE);

            //ping
            helper.setText(R.id.tv_ping, StringUtils.isNotEmpty(tvPing) ? Html.fromHtml(tvPing) : "--");
            //位置，分组
            helper.setText(R.id.tv_location, StringUtils.isNotEmpty(datas.getGroup_name()) ? datas.getGroup_name() : "--");
            //位置
            helper.setText(R.id.tv_location_describe, R.string.location);
            //Ping
            helper.setText(R.id.tv_ping_describe, R.string.ping);
            // During a long-click session, every type 2 row turns showCheckBox on for itself and
            // for the rows bound after it.
            if (DeviceHomeFragment.mIsLongClick) {
                showCheckBox = true;
            }
            //复选框
            helper.getView(R.id.cb_device).setVisibility(View.VISIBLE);
            //更多
            helper.getView(R.id.iv_more).setVisibility(View.VISIBLE);
            if (showType == 3) {
                //更多
                helper.getView(R.id.iv_more).setVisibility(View.GONE);
            }
        }
    }

    /**
     * resId1 is the type 1 icon and originId the type 2 icon; the state text and background are
     * set for every type.
     */
    private void setStatus(BaseViewHolder helper, @DrawableRes int resId1, int originId, @StringRes int sid, @DrawableRes int bgId) {
        //状态图标
        if (deviceType == 1) {
            helper.setImageResource(R.id.iv_device_icon, resId1);
        } else if (deviceType == 2) {
            helper.setImageResource(R.id.iv_device_icon, originId);
        }
        //状态
        helper.setText(R.id.tv_device_state, sid);
        //状态背景
        helper.setBackgroundRes(R.id.ll_status, bgId);
    }
}
