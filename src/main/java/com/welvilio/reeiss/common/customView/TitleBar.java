/*
 * Custom title bar with a left back area, a centered title and an optional right text or icon
 * slot. The constructor inflates the bar's layout, looks up those child views and adds the layout
 * as this view's only child, filling it. After XML inflation, onFinishInflate applies defaults: a
 * white title, empty back text and the return icon. Most right-side setters also make the right
 * view visible, so it stays hidden or shown as the layout sets it until one of them is called.
 */
package com.welvilio.reeiss.common.customView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.common.utils.ViewUtil;

public class TitleBar extends RelativeLayout {
	
    private RelativeLayout mMainContainer;//标题栏的主容器
    private TextView tvTitle,tvRight, tvLeft;//titleName,rightText,backText
    private RelativeLayout rlBack;
    private LayoutInflater mInflater;//布局

    public TitleBar(Context context) {
        // Delegates with null attributes. onFinishInflate is only called for XML inflation, so a
        // bar built in code gets none of the defaults.
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutParams params;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the layout's own root layout params are dropped. The MATCH_PARENT
        // params below make it fill the bar instead.
        mMainContainer = (RelativeLayout) mInflater.inflate(R.layout.titlebar, null);

        tvRight = (TextView) mMainContainer.findViewById(R.id.tv_right);

        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
       
        tvTitle = (TextView) mMainContainer.findViewById(R.id.tv_title);
        rlBack = (RelativeLayout) mMainContainer.findViewById(R.id.ll_back);
        tvLeft = (TextView) mMainContainer.findViewById(R.id.tv_left);

        addView(mMainContainer, params);
    }

    public void setBackClickListener(OnClickListener listener) {
        rlBack.setOnClickListener(listener);
    }

    public void setBackText(String text) {
        tvLeft.setText(text);
    }

    public void setBackIcon(Drawable drawable) {
        ViewUtil.setTextViewDrawWhich(tvLeft, drawable, -1, -1, ViewUtil.DrawsWhich.LEFT);
    }

    public void setBackIcon(int resId) {
    	ViewUtil.setTextViewDrawWhich(getContext(), tvLeft, resId, -1, -1, ViewUtil.DrawsWhich.LEFT);
    }
    /**
     * 设置文字与图标的间距
     * @param padding
     */
	public void setBackTextIconPadding(int padding) {
		ViewUtil.setTextViewDrawPadding(tvLeft, padding);
    }
	
    @Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs after construction, so the defaults are applied first and any setter called later
		// overrides them.
		setDefaultTitleBarSettings();
	}

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    public void setTitleTextColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setRightClickListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
        ViewUtil.setVisible(tvRight, View.VISIBLE);
    }
    //设置右侧图标
    public void setRightIcon(int resId) {
        // The icon is set as the background rather than as a compound drawable, so it is scaled to
        // the view's bounds.
        ViewUtil.setBackgroundDrawable(tvRight, ContextCompat.getDrawable(getContext(), resId));
      	ViewUtil.setVisible(tvRight, View.VISIBLE);
    }
  //设置右侧图标
    public void setRightIcon(Drawable drawable) {
        ViewUtil.setBackgroundDrawable(tvRight, drawable);
      	ViewUtil.setVisible(tvRight, View.VISIBLE);
    }
   //设置右侧文字
    public void setRightText(String text) {
        tvRight.setText(text);
      	ViewUtil.setVisible(tvRight, View.VISIBLE);
    }
   //设置右侧文字颜色
    public void setRightTextColor(int color) {
    	tvRight.setTextColor(color);
      	ViewUtil.setVisible(tvRight, View.VISIBLE);
    }
   //设置右侧文字大小
    public void setRightTextSize(int size) {
    	tvRight.setTextSize(size);
      	ViewUtil.setVisible(tvRight, View.VISIBLE);
    }
    public void setRightTextLayoutSize(int width, int height) {
    	// Both values must be zero or more. This rules out MATCH_PARENT (-1) and WRAP_CONTENT
    	// (-2), so only exact pixel sizes apply, and a bad call is ignored. Unlike the setters
    	// around it, this one does not change visibility.
    	if(width < 0 || height < 0) return;
    	ViewGroup.LayoutParams layoutParams = tvRight.getLayoutParams();
    	layoutParams.width=width;
    	layoutParams.height=height;
    	tvRight.setLayoutParams(layoutParams);
    }
   //设置右侧文字位置
    public void setRightTextGravity(int gravity) {
    	tvRight.setGravity(gravity);
      	ViewUtil.setVisible(tvRight, View.VISIBLE);
    }
    //设置文字与图标的间距
    public void setRightTextIconPadding(int padding) {
		ViewUtil.setTextViewDrawPadding(tvRight, padding);
    }
    
    private void setDefaultTitleBarSettings() {
    	setTitleTextColor(ContextCompat.getColor(getContext(), R.color.white));
    	setBackText("");
    	setBackIcon(R.drawable.btn_return);
    }
}
