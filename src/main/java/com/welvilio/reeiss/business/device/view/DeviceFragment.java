/*
 * Hosts a two-page pager of device and location lists under a collapsing header, and serves as the
 * control bar for multi-select on those lists. The app bar's collapse state sets flag, which
 * setLine turns into tab text colors and an underline drawable; setTabSelection and
 * setLineDrawable then attach that underline to the selected tab. Selection counts arrive through
 * overridden callbacks such as getLongSelectCount, which show the bottom action bar, while each
 * action button sends its own integer code to the static ICheckMore listener. Pull-to-refresh and
 * load-more are routed to the current page and also re-request user info from MainPresenter, whose
 * success or failure closes the refresh spinners.
 */
package com.welvilio.reeiss.business.device.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseFrameFragment;
import com.welvilio.reeiss.business.banner.BannerPager;
import com.welvilio.reeiss.business.home.adapter.ViewPagerAdapter;
import com.welvilio.reeiss.business.home.model.HeartResponseBean;
import com.welvilio.reeiss.business.home.model.PushResponseBean;
import com.welvilio.reeiss.business.home.model.UpgradeResponseBean;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.home.presenter.MainPresenter;
import com.welvilio.reeiss.business.home.view.MainView;
import com.welvilio.reeiss.common.customView.AppBarStateChangeListener;
import com.welvilio.reeiss.common.customView.BrSmartRefreshLayout;
import com.welvilio.reeiss.common.customView.MyViewPager;
import com.welvilio.reeiss.common.customView.ShapImageView;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.utils.EventBusUtils;
import com.welvilio.reeiss.common.utils.LogUtil;
import com.welvilio.reeiss.common.utils.MessageWrap;
import com.welvilio.reeiss.common.utils.MobileSystemUtil;
import com.welvilio.reeiss.common.utils.PageSwitcher;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.welvilio.reeiss.business.home.view.SubActivity;

/**
 * Implements the pager listener to keep the tab header in step with swipes, and registers itself
 * with DeviceHomeFragment in initView and onResume.
 */
public class DeviceFragment extends BaseFrameFragment<MainPresenter> implements ViewPager.OnPageChangeListener, IDatasTranstion, MainView {

    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.banner_page)
    BannerPager mBannerPage;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_device)
    TextView tvDevice;
    @BindView(R.id.coodl)
    CoordinatorLayout mCoodl;
    @BindView(R.id.mViewPager)
    MyViewPager mViewPager;
    @BindView(R.id.iv_add_device)
    ImageView ivAddDevice;
    @BindView(R.id.iv_header)
    ShapImageView ivHeader;
    @BindView(R.id.tv_box)
    TextView tvBox;
    @BindView(R.id.tv_original)
    TextView tvOriginal;
    @BindView(R.id.ll_header)
    LinearLayout llheader;
    @BindView(R.id.icl_header)
    ConstraintLayout icl_header;
    @BindView(R.id.smart_refresh)
    BrSmartRefreshLayout mSmartRefresh;
    @BindView(R.id.rl_check_more)
    RelativeLayout mRlCheckMore;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.llLayout)
    LinearLayout llLayout;
    @BindView(R.id.tv_check_more)
    TextView tvCheckMore;
    @BindView(R.id.tv_hasselect_num)
    TextView tvHasselectNum;
    @BindView(R.id.tv_wifi)
    TextView tvWifi;
    @BindView(R.id.tv_rename)
    TextView tvRename;
    @BindView(R.id.tv_restart)
    TextView tvRestart;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_check_finish)
    TextView tvCheckFinish;
    @BindView(R.id.tv_change_location)
    TextView tvChangeLocation;

    private ViewPagerAdapter mAdapter;
    // 1 = collapsed, 2 = expanded
    private int flag = 2;
    private DeviceHomeFragment deviceHomeFragment;
    private LocationHomeFragment locationHomeFragment;
    /**
     * Underline for the selected tab; setLine rebuilds it on every tab or collapse change, and
     * clearSelection nulls it in between.
     */
    private Drawable drawableLine;
    /**
     * Static, so every instance shares one listener and the last registerCheckMoreLisntener call
     * wins. It is dereferenced without a null check on refresh, load-more, collapse, expand and
     * every action button, so it must be registered before any of these fire.
     */
    public static ICheckMore mICheckMore;
    /**
     * True while the select-all button offers to select everything, meaning not all rows are
     * selected; false once all rows are selected.
     */
    private boolean isCheckMore;
    /**
     * Created in initView; onResume and both refresh listeners call it, so initView must run
     * before them.
     */
    private MainPresenter mMainPresenter;
    public DeviceHomeFragment getDeviceHomeFragment() {
        return deviceHomeFragment;
    }

    public DeviceFragment(){}
    public static DeviceFragment newInstance(){
        return new DeviceFragment();
    }


    @Override
    protected MainPresenter createPresenter() {
        return mMainPresenter;
    }

    @Override
    public boolean isShowStatusBar() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        // The banner is hidden on this screen, though onHiddenChanged still refreshes it.
        mBannerPage.setVisibility(View.GONE);
        mMainPresenter = new MainPresenter(this, mContext);

        // Page order matters: index 0 is the device list and index 1 the location list, which
        // matches the tab indices used by setTabSelection and onViewClicked.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        deviceHomeFragment = new DeviceHomeFragment();
        // Both pages receive the single refresh layout owned by this fragment.
        deviceHomeFragment.setmRefreshLayout(mSmartRefresh);
        locationHomeFragment = new LocationHomeFragment();
        locationHomeFragment.setmRefreshLayout(mSmartRefresh);
        fragmentList.add(deviceHomeFragment);
        fragmentList.add(locationHomeFragment);
        List<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.device));
        titleList.add(getString(R.string.location));
        mAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragmentList, titleList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(this);
        // Draws the initial tab while flag is still 2, so the device tab gets the expanded-style
        // underline.
        setTabSelection(0);
        // Registers this fragment as the data-transfer listener of DeviceHomeFragment; onResume
        // repeats this call.
        DeviceHomeFragment.registerDatasTranstionLisntener(this);
        setScrollLienter();
        setRefreshListener();
        fullScreen(getActivity());
        showStatusDark(false);
        mSmartRefresh.setViewPager(mViewPager);
    }

    /**
     * Converts margin from dp to pixels and sets it as the top margin of llLayout, starting from a
     * copy of its current params. The collapse listener passes 20 when the header is expanded and
     * 40 when it is collapsed.
     */
    public void setHeaderMargin(int margin){
        AppBarLayout.LayoutParams params1 = new AppBarLayout.LayoutParams(llLayout.getLayoutParams());
        params1.topMargin = MobileSystemUtil.dp2Px(mContext, margin);
        llLayout.setLayoutParams(params1);
    }
    /**
     * Locks or unlocks the header controls and page swiping together. getLongSetText passes false,
     * and the finish paths and setButtonClick pass true.
     */
    private void setButtonClickable(boolean isClickable){
        ivHeader.setClickable(isClickable);
        ivAddDevice.setClickable(isClickable);
        mViewPager.setIsScroll(isClickable);
        tvDevice.setClickable(isClickable);
        tvLocation.setClickable(isClickable);
    }
    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_device;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the listener registration from initView and reloads the user header; the reply
        // ends any open refresh through getUserInfoDataSuccess.
        DeviceHomeFragment.registerDatasTranstionLisntener(this);
        mMainPresenter.sendUserInfoRequest();
    }

    /**
     * Routes pull-to-refresh and load-more to whichever page is current. The device page receives
     * ICheckMore codes 7 and 8, and the location page receives sticky events 13 and 14. Both paths
     * also request user info, and its response finishes the spinners through getRefresh or
     * getRefreshFail.
     */
    private void setRefreshListener(){
        mSmartRefresh.setOnRefreshListener((refreshLayout) ->{
                if(mAdapter.getCurrentFragment() instanceof DeviceHomeFragment){
                    mICheckMore.changeValue(7);
                }else if(mAdapter.getCurrentFragment() instanceof LocationHomeFragment){
                    EventBusUtils.postSticky(new MessageWrap(13));
                }
            mMainPresenter.sendUserInfoRequest();
        });
        mSmartRefresh.setOnLoadMoreListener((refreshLayout) ->{
                if(mAdapter.getCurrentFragment() instanceof DeviceHomeFragment){
                    mICheckMore.changeValue(8);
                }else if(mAdapter.getCurrentFragment() instanceof LocationHomeFragment){
                    EventBusUtils.postSticky(new MessageWrap(14));
                }
            mMainPresenter.sendUserInfoRequest();
        } );
    }

    private void setScrollLienter(){
      // A single-element array lets the anonymous listener keep the previous intermediate offset
      // between calls, because a plain local could not be reassigned inside it.
      int[] oldInternediate = {0};
        AppBarStateChangeListener listener = new AppBarStateChangeListener();
        listener.setOnStateChangedListener(new AppBarStateChangeListener.OnStateChangedListener() {
            // On expand, flag 2 makes setLine choose white text and shape_scroll_line, which is
            // then placed under the selected tab. The header moves to 20 dp, and both pages are
            // told through code 9 and sticky event 15.
            @Override
            public void onExpanded(int mOffset) {
                LogUtil.i(TAG, "onExpanded:"+mOffset);
                flag = 2;
                setLine();
                setLineDrawable(drawableLine);
                mAppBarLayout.setBackgroundResource(R.drawable.device_layer);
                mICheckMore.changeValue(9);
                EventBusUtils.postSticky(new MessageWrap(15));
                setHeaderMargin(20);

            }

            // Mirrors onExpanded with flag 1: color_three text, the nine-line underline, a white
            // background, code 10, sticky event 16 and a 40 dp header margin.
            @Override
            public void onCollapsed(int mOffset) {
                LogUtil.i(TAG, "onCollapsed:"+mOffset);
                flag = 1;
                setLine();
                setLineDrawable(drawableLine);
                mAppBarLayout.setBackgroundResource(R.drawable.shape_rangle_white);
                mICheckMore.changeValue(10);
                EventBusUtils.postSticky(new MessageWrap(16));
                setShowStatusBar();
                setHeaderMargin(40);
            }

            // While the header slides between states, both tabs turn white with the default
            // underline, whatever flag holds.
            @Override
            public void onInternediateFromExpand(int mOffset) {
                LogUtil.i(TAG, "onInternediateFromExpand:"+mOffset);
                slideMiddleState();

            }

            @Override
            public void onInternediateFromCollapsed(int mOffset) {
                LogUtil.i(TAG, "onInternediateFromCollapsed:"+mOffset);
                slideMiddleState();
            }

            @Override
            public void onInternediate(int mOffset) {
                LogUtil.i(TAG, "onInternediate:"+mOffset);
                // Applies the sliding style only when the offset has grown since the last call.
                // For example, -80 then -40 applies it, while -40 then -80 does not. The stored
                // offset is updated in both cases.
                if(mOffset > oldInternediate[0]){
                    slideMiddleState();
                    mAppBarLayout.setBackgroundResource(R.drawable.device_layer);
                }
                oldInternediate[0] = mOffset;
        }

        });
        mAppBarLayout.addOnOffsetChangedListener(listener);
    }

    /**
     * Puts the given drawable in the bottom slot of the selected tab and clears every drawable
     * from the other tab; a selectIndex other than 0 or 1 changes nothing.
     */
    private void setLineDrawable(Drawable drawable){
        if(selectIndex == 0){
            tvDevice.setCompoundDrawablesWithIntrinsicBounds(tvDevice.getCompoundDrawables()[0],
                    tvDevice.getCompoundDrawables()[2],tvDevice.getCompoundDrawables()[0], drawable);
         tvLocation.setCompoundDrawables(null,null,null,null);
        }else if(selectIndex == 1){
            tvLocation.setCompoundDrawablesWithIntrinsicBounds(tvLocation.getCompoundDrawables()[0],
                    tvLocation.getCompoundDrawables()[2],tvLocation.getCompoundDrawables()[0], drawable);
            tvDevice.setCompoundDrawables(null,null,null,null);
        }
    }

    private void slideMiddleState(){
        tvDevice.setTextColor(getResources().getColor(R.color.white));
        tvLocation.setTextColor(getResources().getColor(R.color.white));
        setLineDrawable(getResources().getDrawable(R.drawable.shape_scroll_line));
    }
    /**
     * Sets colors opposite to setLine: white when collapsed and color_three when expanded. In
     * setTabSelection, setLine runs right after this and overwrites the colors, so setLine decides
     * the final text color.
     */
    private void setTextColor(){
        if(flag == 1){
            tvDevice.setTextColor(getResources().getColor(R.color.white));
            tvLocation.setTextColor(getResources().getColor(R.color.white));
        }else if(flag == 2){
            tvDevice.setTextColor(getResources().getColor(R.color.color_three));
            tvLocation.setTextColor(getResources().getColor(R.color.color_three));
        }
    }
    /**
     * Index of the selected tab, 0 for device and 1 for location; setLineDrawable reads it on
     * collapse changes.
     */
    private int selectIndex = 0;
    /**
     * 还原按钮为默认颜色和图片
     */
    private void clearSelection() {
        setTextColor();
        drawableLine = null;
        tvDevice.setCompoundDrawables(null,null,null,null);
        tvLocation.setCompoundDrawables(null,null,null,null);
    }

    /**
     * The order matters: store the index, clear both tabs, then let setLine rebuild drawableLine
     * from flag before it is attached. Running setLine after the switch would attach the null left
     * by clearSelection.
     */
    private void setTabSelection(int index) {
        selectIndex = index;
        clearSelection();
        setLine();
        switch (index) {
            case 0:
                // 选中设备tab时，改变控件的图片

                tvDevice.setCompoundDrawablesWithIntrinsicBounds(tvDevice.getCompoundDrawables()[0],
                        tvDevice.getCompoundDrawables()[2],tvDevice.getCompoundDrawables()[0], drawableLine);
                tvLocation.setCompoundDrawables(null,null,null,null);
                break;
            case 1:
                // 选中位置tab时，改变控件的图片

                tvLocation.setCompoundDrawablesWithIntrinsicBounds(tvLocation.getCompoundDrawables()[0],
                        tvLocation.getCompoundDrawables()[2],tvLocation.getCompoundDrawables()[0], drawableLine);
                tvDevice.setCompoundDrawables(null,null,null,null);
                break;
            default:
                break;
        }
    }
    /**
     * Tab taps update the header and then the pager; when the page actually changes,
     * onPageSelected sets the same tab again.
     */
    @OnClick({R.id.iv_add_device,R.id.iv_header,R.id.tv_location,R.id.tv_device,R.id.tv_check_more,
            R.id.tv_wifi,R.id.tv_rename,R.id.tv_restart,R.id.tv_delete,R.id.tv_check_finish,R.id.tv_change_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_device:
                PageSwitcher.pageToSub(DeviceFragment.this, mContext, SubActivity.Fragment_Add_device);
                break;
            case R.id.iv_header:
                EventBusUtils.postSticky(new MessageWrap(2));
                break;
            case R.id.tv_location:
                setTabSelection(1);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.tv_device:
                setTabSelection(0);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_check_more:
                // Toggle example: with 2 of 5 rows selected, isCheckMore is true, so a tap sets it
                // to false, shows check_no_more, greys rename and passes false to the listener.
                if(isCheckMore){
                    tvCheckMore.setText(getString(R.string.check_no_more));
                    isCheckMore = false;
                    setRenameGray();
                }else {
                    tvCheckMore.setText(getString(R.string.check_more));
                    isCheckMore = true;
                    setRenameGreen();
                }
                // Passes the new value: true cancels the selection and false selects all.
                mICheckMore.selectAllOrCancle(isCheckMore);
                break;
            case R.id.tv_wifi:
                mICheckMore.changeValue(3);
                break;
            case R.id.tv_rename:
                mICheckMore.changeValue(1);
                break;
            case R.id.tv_restart:
                mICheckMore.changeValue(4);
                break;
            case R.id.tv_delete:
                mICheckMore.changeValue(5);
                break;
            // Same steps as finishSelectAll: send code 6, hide the bar and unlock the header.
            case R.id.tv_check_finish:
                mICheckMore.changeValue(6);
                mRlCheckMore.setVisibility(View.GONE);
                setButtonClickable(true);
                break;

            case R.id.tv_change_location:
                mICheckMore.changeValue(2);
                break;
            default:
                break;

        }
    }

    /**
     * 注册事件监听
     *
     * @param mICheckMore
     */
    public static void registerCheckMoreLisntener(ICheckMore mICheckMore) {
        DeviceFragment.mICheckMore = mICheckMore;
    }

    /**
     * Maps collapse state to header style: flag 1 (collapsed) gives the nine-line underline with
     * color_three text, and flag 2 (expanded) gives the plain line with white text. Any other
     * value leaves drawableLine and the colors unchanged.
     */
    public void setLine() {
        if (flag == 1) {
            drawableLine = getResources().getDrawable(R.drawable.shape_scroll_line_nine);
            tvDevice.setTextColor(getResources().getColor(R.color.color_three));
            tvLocation.setTextColor(getResources().getColor(R.color.color_three));
        } else if (flag == 2) {
            drawableLine = getResources().getDrawable(R.drawable.shape_scroll_line);
            tvDevice.setTextColor(getResources().getColor(R.color.white));
            tvLocation.setTextColor(getResources().getColor(R.color.white));
        }
    }


    /**
     * Sets the bottom margin of the refresh layout in dp, starting from a copy of its current
     * params. getLongSelectCount passes 100 while the check bar shows, and getGoneCheck passes 0.
     */
    public void setCheckLayoutParams(int margin){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mSmartRefresh.getLayoutParams());
        params.bottomMargin = MobileSystemUtil.dp2Px(mContext, margin);
        mSmartRefresh.setLayoutParams(params);
    }
    /**
     * 完成多选
     *
     */
    public void finishSelectAll(){
        mICheckMore.changeValue(6);
        mRlCheckMore.setVisibility(View.GONE);
        setButtonClickable(true);
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the header tabs in step with swipes.
        setTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveStickyEvent(MessageWrap msg) {
        // After the base handling, code 27 is matched but does nothing, and every other code is
        // ignored here.
        super.onReceiveStickyEvent(msg);
        if(msg == null) return;
        int code = msg.getCode();
        switch (code) {
            case 27:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getDeviceCount(long boxSum, long reeissSum) {
        // Shows the box and reeissSum totals with their suffix strings, and stores both counts in
        // GlobalDataManager.
        tvBox.setText(String.valueOf(boxSum)+getString(R.string.box_lastmail));
        tvOriginal.setText(String.valueOf(reeissSum)+ getString(R.string.original_lastmail));
        GlobalDataManager.getInstance().saveBoxCount(boxSum);
        GlobalDataManager.getInstance().saveReeissCount(reeissSum);
    }

    @Override
    public void getLongSelectCount(int selectCount, int viewType, int totalCount) {
        // Shows the action bar and adapts it to the selection, with viewType 2 hiding wifi and
        // restart. Rename is greyed when every row is selected, or when viewType is 1 and more
        // than one row is selected. For example, viewType 1 with 3 of 5 greys it, 1 of 5 enables
        // it, and viewType 2 with 3 of 5 enables it. A selection of 1 of 1 counts as all selected.
        mRlCheckMore.setVisibility(View.VISIBLE);
        if(viewType == 2){
            tvWifi.setVisibility(View.GONE);
            tvRestart.setVisibility(View.GONE);
        }else {
            tvWifi.setVisibility(View.VISIBLE);
            tvRestart.setVisibility(View.VISIBLE);
        }
        tvHasselectNum.setText("已选中"+selectCount+"项");
        if(selectCount == totalCount){
            tvCheckMore.setText(getString(R.string.check_no_more));
            isCheckMore = false;
            setRenameGray();
        }else {
            if(viewType == 1 && selectCount > 1){
                setRenameGray();
            }else {
                setRenameGreen();
            }
            tvCheckMore.setText(getString(R.string.check_more));
            isCheckMore = true;
        }
        // Raises the lists by 100 dp while the bar is visible, then posts sticky event 6.
        setCheckLayoutParams(100);
        EventBusUtils.postSticky(new MessageWrap(6));
    }

    @Override
    public void getLongSetText() {
        // Resets the toggle to its select-all state and locks the header and paging until a finish
        // path or setButtonClick unlocks them.
        isCheckMore = true;
        tvCheckMore.setText(getString(R.string.check_more));
        setButtonClickable(false);
    }

    @Override
    public void getGoneCheck() {
        // Removes the bottom margin before hiding the bar, undoing the layout change made in
        // getLongSelectCount.
        setCheckLayoutParams(0);
        mRlCheckMore.setVisibility(View.GONE);
    }

    @Override
    public void getRefresh() {
        // Ends both refresh and load-more as successful; the null check covers calls made while
        // the view field is unset.
        if(mSmartRefresh != null){
            mSmartRefresh.finishLoadMore();
            mSmartRefresh.finishRefresh();
        }
    }

    @Override
    public void getRefreshFail() {
        // Same as getRefresh but marks both as failed; getDataFail calls it after showing the
        // error message.
        if(mSmartRefresh != null){
            mSmartRefresh.finishRefresh(false);
            mSmartRefresh.finishLoadMore(false);
        }
    }

    @Override
    public void setRenameGray() {
        // Greys the rename icon and disables the button, so taps on tv_rename stop sending code 1
        // until setRenameGreen runs.
        setRenameTextDrawableTop(tvRename, getResources().getDrawable(R.drawable.check_rename_gray));
        tvRename.setEnabled(false);
    }

    @Override
    public void setRenameGreen() {
        setRenameTextDrawableTop(tvRename, getResources().getDrawable(R.drawable.check_rename));
        tvRename.setEnabled(true);
    }

    @Override
    public void setButtonClick() {
        setButtonClickable(true);
    }

    private void setRenameTextDrawableTop(TextView textView, Drawable top) {
        // Replaces every compound drawable with the top icon alone; a null view or drawable leaves
        // the view unchanged.
        if (textView != null && top != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            textView.invalidate();
        }

    }

    @Override
    public void getDataUpdateSuccess(UpgradeResponseBean upgradeResponseBean) {

    }

    @Override
    public void getHeartDataSuccess(HeartResponseBean heartResponseBean) {

    }

    @Override
    public void getPushDataSuccess(PushResponseBean bean) {

    }

    @Override
    public void getUserInfoDataSuccess(UserInfoResponseBean bean) {
        // Drops empty replies, and replies that arrive while the fragment is not added, because
        // setUserInfo binds a Glide load to this fragment. On these early returns the spinners are
        // not finished here.
        if(bean == null || bean.user_info_response == null){
            return;
        }
        if(!isAdded()){
            return;
        }
        setUserInfo(bean);
        getRefresh();
    }

    public void setUserInfo(UserInfoResponseBean info){
        if(info == null){
            return;
        }
        UserInfoResponseBean.UserInfoResponse userInfo = info.user_info_response;
        if(userInfo == null){
            return;
        }

        if(ivHeader != null){
            ivHeader.setShape(ShapImageView.SHAPE_CIRCLE);
            // Loads the photo into the circular header image and falls back to default_portrait if
            // loading fails.
            Glide.with(this)
                    .load(userInfo.photo)
                    .fitCenter()
                    .error(R.drawable.default_portrait)
                    .into(ivHeader);
        }
        tvUsername.setText(userInfo.nickname);

    }

    @Override
    public void getDataFail(String errorCode, String errorMsg) {

      // Shows the error message, then closes any open refresh or load-more as failed.
      toastFailMsg(errorMsg);
        getRefreshFail();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the banner each time the fragment becomes visible again.
        if(!hidden){
            mBannerPage.refresh();
        }
    }
}
