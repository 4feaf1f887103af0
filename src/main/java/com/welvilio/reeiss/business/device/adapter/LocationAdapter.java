/*
 * Binds group entries to rows whose layout and behaviour depend on type: 1 has single-choice
 * checkboxes, 0 is the management list with a delete panel, and 2 is a plain selectable list. For
 * type 1, states maps a row position, as a string, to its checked flag. setDefaultSelect sets an
 * entry before binding, convert reads it, and a checkbox click clears every entry, records the new
 * choice, rebinds all rows and reports to the onCheckClickListener. Every row shows the two device
 * counts and their sum.
 */
package com.welvilio.reeiss.business.device.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.RelativeLayout;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.device.model.GroupListBeanResponse;
import com.welvilio.reeiss.common.customView.SwipeItemLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class LocationAdapter extends BaseQuickAdapter<GroupListBeanResponse.GroupListResponseBean.DatasBean, BaseViewHolder> {
    /**
     * Keys are layout positions as strings; only positions already bound or passed to
     * setDefaultSelect have entries.
     */
    HashMap<String, Boolean> states = new HashMap<String, Boolean>();  //多选框的状态值
    private onCheckClickListener onCheckClickListener;
    /**
     * 管理位置
     */
    private static final int MYLIVE_MODE_CHECK = 0;
    int mEditMode = MYLIVE_MODE_CHECK;
    private int type;

    /**
     * @param type  0管理位置，1设备详情点设备信息，更换位置，2选择位置信息
     */
    public LocationAdapter(List<GroupListBeanResponse.GroupListResponseBean.DatasBean> datas, int type) {
        // Types 1 and 2 share item_location, and 0 or any other value gets item_location_manager.
        super((type == 1||type ==2) ? R.layout.item_location : R.layout.item_location_manager, datas);
        this.type = type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, GroupListBeanResponse.GroupListResponseBean.DatasBean datas) {
        if (type == 1) {
            final int layoutPosition = helper.getLayoutPosition();
            final AppCompatCheckBox checkBox = helper.getView(R.id.cb_device);
            checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            checkBox.setVisibility(View.VISIBLE);
            boolean isChecked;
            // A missing or false entry is stored as false, so the click handler's clearing loop
            // also reaches this row.
            if (states.get(String.valueOf(layoutPosition)) == null || states.get(String.valueOf(layoutPosition)) == false) {
                states.put(String.valueOf(layoutPosition), false);
                isChecked = false;
            } else {
                isChecked = true;
            }
            checkBox.setChecked(isChecked);
            // The checkbox has already toggled itself when this runs, so clicking the chosen row
            // unchecks it and leaves nothing selected. setOnCheckClickListener must be called
            // before any click.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (String key : states.keySet()) {
                        states.put(key, false);
                    }
                    states.put(String.valueOf(layoutPosition), checkBox.isChecked());
                    notifyDataSetChanged();
                    onCheckClickListener.onClick(checkBox, layoutPosition, checkBox.isChecked());
                }
            });
            helper.addOnClickListener(R.id.cl_location);
        } else if (type == 0) {
            helper.getView(R.id.cb_device).setVisibility(View.GONE);
            helper.addOnClickListener(R.id.rv_delete);
            helper.addOnClickListener(R.id.rl_location_normal);
            // MYLIVE_MODE_CHECK hides the delete icon, and any other mode given to setEditMode
            // shows it.
            if (mEditMode == MYLIVE_MODE_CHECK) {
                //删除图标
                helper.getView(R.id.iv_delete).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
            }
            final SwipeItemLayout swipeLayout = helper.getView(R.id.swipelayout_location);
            final RelativeLayout rl_slide = helper.getView(R.id.rl_slide);
            helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 打开滑动面板
                    swipeLayout.open();
                    swipeLayout.revise();

                    swipeLayout.trackMotionScroll(1000);
                    swipeLayout.onVisibilityChanged(helper.getView(R.id.rv_delete), View.VISIBLE);
                    swipeLayout.requestLayout();
                }
            });
        } else if (type == 2) {
            helper.getView(R.id.cb_device).setVisibility(View.GONE);
            helper.addOnClickListener(R.id.cl_location);
        }
        helper.setText(R.id.tv_original_num, String.valueOf(datas.getReeiss_count()));
        helper.setText(R.id.tv_box_num, String.valueOf(datas.getBox_count()));
        // The total is the sum of the two counts, so 3 and 2 show 5.
        helper.setText(R.id.tv_sum, String.valueOf(datas.getReeiss_count() + datas.getBox_count()));

        helper.setText(R.id.tv_location, datas.getName());

    }

    /**
     * Rebinds all rows so every delete icon changes at once.
     */
    public void setEditMode(int mode) {
        mEditMode = mode;
        notifyDataSetChanged();
    }

    /**
     * Marks a row as chosen before it is bound, so convert shows it checked; other entries stay as
     * they are.
     */
    public void setDefaultSelect(int position){
        if (states==null) {
            return;
        }
        states.put(String.valueOf(position), true);
    }

    public void setOnCheckClickListener(LocationAdapter.onCheckClickListener onCheckClickListener) {
        this.onCheckClickListener = onCheckClickListener;
    }

    public interface onCheckClickListener {

        void onClick(View view, int position, boolean isChecked);
    }
}
