package com.welvilio.reeiss.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welvilio.reeiss.R;
import com.welvilio.reeiss.common.customView.MultiStateView;
import com.welvilio.reeiss.common.customView.StatusBarUtil;
import com.welvilio.reeiss.common.utils.EventBusUtils;
import com.welvilio.reeiss.common.utils.MessageWrap;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments. The root (mRootView) is a title bar, hidden until setTitle is
 * called, above a MultiStateView (mStateView: 0 content, 4 loading; 1 shows the same progress
 * view, because some pages use it while they wait) that holds the layout of
 * getFrameLayoutResId().
 * Order: onAttach sets mContext; onCreate calls createPresenter(); onCreateView builds the views
 * and binds ButterKnife; onViewCreated calls initView(), initData(), then registers on EventBus
 * when isRegisteredEventBus(). onDestroyView unregisters and unbinds; onDestroy detaches the
 * presenter.
 */
public abstract class BaseFrameFragment<P extends BasePresenter> extends Fragment {

    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected P mvpPresenter;
    protected MultiStateView mStateView;
    protected LayoutInflater mInflater;
    protected ViewGroup mRootView;
    /** Back icon of the title bar. */
    protected ImageView ivBack;
    /** "More" icon at the right of the title bar (also the anchor of the pages' popups). */
    protected ImageView imageRight;

    private View mTitleBar;
    private TextView mTvTitle;
    private TextView mTvRight;
    private SmartRefreshLayout mRefreshLayout;
    private Unbinder mUnbinder;

    public abstract int getFrameLayoutResId();

    protected abstract P createPresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Not cleared in this class, so mContext keeps the last attached context.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than onCreateView, so the presenter outlives a view
        // recreation. It is detached only in onDestroy.
        mvpPresenter = createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        // attachToRoot false: the fragment manager adds the returned view to container itself.
        mRootView = (ViewGroup) inflater.inflate(R.layout.infra_base_frame, container, false);
        mStateView = mRootView.findViewById(R.id.base_state_view);
        // The page layout goes inside mStateView, which can swap it for the progress view.
        inflater.inflate(getFrameLayoutResId(), mStateView, true);
        mTitleBar = mRootView.findViewById(R.id.base_title_bar);
        ivBack = mRootView.findViewById(R.id.base_iv_back);
        mTvTitle = mRootView.findViewById(R.id.base_tv_title);
        mTvRight = mRootView.findViewById(R.id.base_tv_right);
        imageRight = mRootView.findViewById(R.id.base_iv_right);
        // Bound to mRootView after all inflation, so ids from both the page layout and the frame
        // resolve.
        mUnbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isShowStatusBar()) {
            // the page is drawn under the status bar; the title bar keeps clear of it
            fullScreen(getActivity());
            // Adds the status bar height to the existing top padding. This runs only on view
            // creation, so showing and hiding the page does not make the padding grow.
            mTitleBar.setPadding(mTitleBar.getPaddingLeft(),
                    mTitleBar.getPaddingTop() + StatusBarUtil.getStatusBarHeight(mContext),
                    mTitleBar.getPaddingRight(), mTitleBar.getPaddingBottom());
        }
        initView();
        initData();
        // Registering after initView and initData means sticky events, delivered on registration,
        // find the views ready.
        if (isRegisteredEventBus()) {
            EventBusUtils.register(this);
        }
    }

    public void initView() {
    }

    public void initData() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // tab pages share one window: each page sets the status bar it needs when shown
        if (!hidden && getActivity() != null) {
            if (isShowStatusBar()) {
                fullScreen(getActivity());
            } else {
                exitFullScreen(getActivity());
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in onViewCreated; a recreated view registers again there.
        EventBusUtils.unregister(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Shows the title bar.
     *
     * @param rightIconType -1: the page has no right icon
     * @param rightText     text at the right (click: rightClik()), or one of the codes "1" (the
     *                      more icon), "3" (the more icon while its popup is open), "2" (the save
     *                      text, disabled); null or "" for nothing
     */
    public void setTitle(String title, boolean isShowIvBack, int rightIconType, String rightText) {
        // The title bar stays hidden until the first setTitle. The right text and icon are hidden
        // below, and at most one of them is shown again.
        mTitleBar.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
        ivBack.setVisibility(isShowIvBack ? View.VISIBLE : View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftClick();
            }
        });
        mTvRight.setVisibility(View.GONE);
        imageRight.setVisibility(View.GONE);
        if (StringUtils.isEmpty(rightText)) {
            return;
        }
        // With rightIconType -1 the codes are not taken as icons and reach the text branch below.
        if (rightIconType != -1 && ("1".equals(rightText) || "3".equals(rightText))) {
            boolean popupOpen = "3".equals(rightText);
            imageRight.setVisibility(View.VISIBLE);
            imageRight.setSelected(popupOpen);
            // While the popup is open ("3") the icon is shown selected and takes no clicks, so a
            // tap cannot call rightClik() again.
            imageRight.setOnClickListener(popupOpen ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightClik();
                }
            });
            imageRight.setClickable(!popupOpen);
        } else if ("2".equals(rightText)) {
            setRightText(getResourceString(R.string.save));
            setRightTextEnable(false);
        } else {
            setRightText(rightText);
            setRightTextEnable(true);
        }
    }

    /**
     * Shows text at the right of the title bar; a click calls rightClik().
     */
    public void setRightText(String text) {
        mTitleBar.setVisibility(View.VISIBLE);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(text);
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightClik();
            }
        });
    }

    public void setRightTextEnable(boolean enable) {
        mTvRight.setEnabled(enable);
        // setEnabled blocks the click; the alpha of 0.4 only dims the text.
        mTvRight.setAlpha(enable ? 1f : 0.4f);
    }

    /**
     * Back icon of the title bar: leaves the page as the back key does.
     */
    public void leftClick() {
        // getActivity() is null once the fragment is detached; the click is then ignored.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Right text or icon of the title bar.
     */
    public void rightClik() {
    }

    public void showToast(String msg) {
        ToastUtils.show(mContext, msg);
    }

    /**
     * Toast for a failed request; a failure without a message shows a general one.
     */
    public void toastFailMsg(String msg) {
        if (StringUtils.isEmpty(msg)) {
            ToastUtils.show(mContext, R.string.infra_request_fail);
        } else {
            ToastUtils.show(mContext, msg);
        }
    }

    public String getResourceString(int resId) {
        // Uses mContext from onAttach, so this works only after the fragment has been attached.
        return mContext.getString(resId);
    }

    /**
     * True registers the fragment on EventBus while its views exist.
     */
    protected boolean isRegisteredEventBus() {
        return false;
    }

    /**
     * Sticky events posted before registration arrive here right after the register call in
     * onViewCreated. These empty handlers also give EventBus the subscriber methods it requires to
     * register the class.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveStickyEvent(MessageWrap messageWrap) {
    }

    /**
     * Subclasses override whichever handler they need; both run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(MessageWrap messageWrap) {
    }

    /**
     * True for pages drawn under the status bar (transparent status bar).
     */
    public boolean isShowStatusBar() {
        return false;
    }

    /**
     * Transparent status bar with the window's content laid out beneath it.
     */
    public void fullScreen(Activity activity) {
        // setStatusBarColor exists only from Lollipop on; older devices keep their status bar.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag would draw a scrim over the transparent colour.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // The existing flags, such as LIGHT_STATUS_BAR, are kept. LAYOUT_FULLSCREEN puts content
        // under the status bar, and LAYOUT_STABLE keeps the insets steady.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    private void exitFullScreen(Activity activity) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Nothing to undo when the page was not laid out under the status bar.
        if ((flags & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == 0) {
            return;
        }
        // LIGHT_STATUS_BAR is cleared as well, so the icons return to their light default.
        decor.setSystemUiVisibility(flags & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // back to the theme's status bar colour
            TypedValue value = new TypedValue();
            // Passing true resolves references, so value.data holds the colour itself.
            activity.getTheme().resolveAttribute(android.R.attr.statusBarColor, value, true);
            window.setStatusBarColor(value.data);
        }
    }

    /**
     * Dark (true) or light (false) status bar icons.
     */
    public void showStatusDark(boolean dark) {
        // The light status bar flag, which gives dark icons, exists only from Marshmallow on.
        if (getActivity() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = getActivity().getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR draws dark icons, hence dark sets it.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * The header has collapsed to a light bar: status bar icons turn dark to stay visible.
     */
    public void setShowStatusBar() {
        showStatusDark(true);
    }

    public SmartRefreshLayout getmRefreshLayout() {
        // Null unless setmRefreshLayout was called; nothing in this class sets it.
        return mRefreshLayout;
    }

    public void setmRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.mRefreshLayout = refreshLayout;
    }
}
