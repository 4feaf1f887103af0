/*
 * Binds each OptionBean to the OptionsView inside an item_layout_options row. For every row,
 * convert walks the bean's parts in a fixed order: left icon, name, right text, right image,
 * arrow, switch, bottom line and finally hint styling. Each part is shown or hidden, and colours
 * are applied only when they differ from the -1 sentinel. Because the hint step runs after the
 * name step, hint text replaces the name.
 */
package com.welvilio.reeiss.base.opstions;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.view.View;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.common.customView.OptionsView;
import com.welvilio.reeiss.common.customView.ShapImageView;
import com.welvilio.reeiss.common.customView.SwitchButton;
import com.welvilio.reeiss.common.utils.ViewUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OptionsRecyclerAdapter extends BaseQuickAdapter<OptionBean, BaseViewHolder> {

    public OptionsRecyclerAdapter(@Nullable List<OptionBean> datas) {
        super(R.layout.item_layout_options, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionBean item) {
        OptionsView optionsView = helper.getView(R.id.optionsView);
        // A row without the optionsView id, or a null item, is left unbound.
        if(optionsView == null || item == null) return;

        // 左侧图片
        if(item.mIconResId != 0){
            optionsView.setLeftImageResource(item.mIconResId);
            optionsView.setLeftImageVisible(View.VISIBLE);
        }else{
            // GONE removes the icon's space, while the name and right text below use INVISIBLE and
            // keep theirs.
            optionsView.setLeftImageVisible(View.GONE);
        }

        // 名称
        if(item.mName != null){
            optionsView.setName(item.mName);
            optionsView.setNameVisible(View.VISIBLE);
        }else {
            optionsView.setNameVisible(View.INVISIBLE);
        }

        // 副标题
        if(item.mRightText != null ){
            optionsView.setRightText(item.mRightText);
            optionsView.setRighTextVisible(View.VISIBLE);
            // -1 means no colour was chosen, and the view keeps its current text colour.
            if(item.mRightTextColor != -1){
                optionsView.setRightTextColor(item.mRightTextColor);
            }
        }else{
            optionsView.setRighTextVisible(View.INVISIBLE);
        }

        // 右边的图片，形状为1时是圆形
        if(item.mImage != null){
            // Shape is set before the source is chosen, so it applies even when no source is set
            // and the image ends up hidden.
            optionsView.getRightImage().setShape(item.mImage.mIsCircular ? ShapImageView.SHAPE_CIRCLE : ShapImageView.SHAPE_NORMAL);
            if (item.mImage.mPortraitResId != 0){
                optionsView.setRightImageResource(item.mImage.mPortraitResId);
                optionsView.setRightImageSize(item.mImage.mWidth, item.mImage.mHeight);
                optionsView.setRightImageVisible(View.VISIBLE);
            }else if (item.mImage.mPortrait != null) {
                optionsView.setRightImageBitmap(item.mImage.mPortrait);
                optionsView.setRightImageSize(item.mImage.mWidth, item.mImage.mHeight);
                optionsView.setRightImageVisible(View.VISIBLE);
            }else if (item.mImage.mPortraitUrl != null) {
                // The view is made visible and sized before Glide loads the URL asynchronously and
                // scales it with fitCenter into the right image.
                optionsView.setRightImageVisible(View.VISIBLE);
                optionsView.setRightImageSize(item.mImage.mWidth, item.mImage.mHeight);
                Glide.with(optionsView.getContext()).load(item.mImage.mPortraitUrl).fitCenter().into(optionsView.getRightImage());
            }else {
                optionsView.setRightImageVisible(View.INVISIBLE);
            }
        }else{
            optionsView.setRightImageVisible(View.INVISIBLE);
        }

        // 箭头图标
        optionsView.setArrowImageVisible(item.mIsShowArrow ? View.VISIBLE : View.INVISIBLE);

        // 切换开关
        optionsView.setSwitchButtonVisible(item.mIsShowSwitchButton ? View.VISIBLE : View.GONE);
        // Checked state is set on every bind, but each colour only when it is not -1; a -1 leaves
        // the button's current colour.
        if(item.mIsShowSwitchButton){
            SwitchButton switchButton = optionsView.getSwitchButton();
            switchButton.setChecked(item.mSwitchButtonChecked);
            if(item.mSwitchButtonUncheckedColor != -1){
                switchButton.setBackgroundColor(item.mSwitchButtonUncheckedColor);
            }
            if(item.mSwitchButtonCheckedColor != -1){
                switchButton.setCheckedColor(item.mSwitchButtonCheckedColor);
            }
        }

        // 分割线
        optionsView.setBottomLineVisible(item.mIsShowBottomLine ? View.VISIBLE : View.GONE);

        // 是否是提示选项，即用于占位
        if(item.mIsHint){
            // A non-null hint text overwrites the name set above and forces it visible; a null
            // hint text leaves the name step's result.
            if (item.mHintText != null) {
                optionsView.setName(item.mHintText);
                optionsView.setNameVisible(View.VISIBLE);
            }

            // With -1 no background is set, so the view keeps whatever background it already has.
            if(item.mHintBackgroundColor != -1){
                ViewUtil.setBackgroundDrawable(optionsView, new ColorDrawable(item.mHintBackgroundColor));
            }

        }else{
            // Every non-hint row gets a new white background.
            ViewUtil.setBackgroundDrawable(optionsView, new ColorDrawable(Color.WHITE));
        }
    }
}
