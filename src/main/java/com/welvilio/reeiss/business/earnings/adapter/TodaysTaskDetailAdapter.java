/*
 * Reuses the task detail row and hides its arrow after the base bind; the space_arrow click
 * handler set by the base class stays attached.
 */
package com.welvilio.reeiss.business.earnings.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.earnings.model.PointsListDeviceResponseBean;
import com.welvilio.reeiss.common.utils.ViewUtil;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TodaysTaskDetailAdapter extends TaskDetailAdapter {
    public TodaysTaskDetailAdapter(@Nullable List<PointsListDeviceResponseBean.ListItem> data) {
        super(data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PointsListDeviceResponseBean.ListItem item) {
        super.convert(helper, item);

        //箭头不需要
        ImageView ivArrow = helper.getView(R.id.iv_arrow);
        // Runs after super.convert so the base class's reset, which only changes the arrow image,
        // cannot undo the hiding.
        ViewUtil.setVisible(ivArrow, View.GONE);
    }
}
