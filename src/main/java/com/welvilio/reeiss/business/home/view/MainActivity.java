/*
 * Hosts the three bottom tabs and the session-level background work of the logged-in screen. A tab
 * click or a code-2 event goes through selectTabById, which lazily creates one fragment per tab id
 * and swaps visibility in a single transaction. When a stored sessionId exists, initView starts a
 * heartbeat plus one upgrade check and one user-info request. A heartbeat reply with push_changed
 * 1 fetches push data, which sets launcher badges and posts notifications. Logout, triggered by a
 * sticky MessageWrap code -1, stops the heartbeat, clears stored session data, notifications and
 * badges, then opens the login screen.
 */
package com.welvilio.reeiss.business.home.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.RsztApplication;
import com.welvilio.reeiss.base.BaseFrameActivity;
import com.welvilio.reeiss.base.BaseFrameFragment;
import com.welvilio.reeiss.business.device.view.DeviceFragment;
import com.welvilio.reeiss.business.device.view.DeviceHomeFragment;
import com.welvilio.reeiss.business.earnings.view.EarningsFragment;
import com.welvilio.reeiss.business.home.model.HeartResponseBean;
import com.welvilio.reeiss.business.home.model.PushResponseBean;
import com.welvilio.reeiss.business.home.model.UpgradeResponseBean;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.home.presenter.MainPresenter;
import com.welvilio.reeiss.business.login.view.LoginActivity;
import com.welvilio.reeiss.business.personalcenter.main.view.NewMyFragment;
import com.welvilio.reeiss.business.splash.view.SplashActivity;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.utils.AppShortCutUtil;
import com.welvilio.reeiss.common.utils.BadgeUtil;
import com.welvilio.reeiss.common.utils.BadgeUtilones;
import com.welvilio.reeiss.common.utils.BadgeUtils;
import com.welvilio.reeiss.common.utils.DesktopCornerUtil;
import com.welvilio.reeiss.common.utils.EventBusUtils;
import com.welvilio.reeiss.common.utils.LocationUtil;
import com.welvilio.reeiss.common.utils.LogUtil;
import com.welvilio.reeiss.common.utils.MessageWrap;
import com.welvilio.reeiss.common.utils.MobileSystemUtil;
import com.welvilio.reeiss.common.utils.MyTimeTask;
import com.welvilio.reeiss.common.utils.NotificationManagerUtil;
import com.welvilio.reeiss.common.utils.ReeissConstants;
import com.welvilio.reeiss.common.utils.SharePrefUtil;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.TimeUtil;
import com.welvilio.reeiss.common.utils.ToastUtils;
import com.welvilio.reeiss.common.utils.VersionUpdateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.welvilio.reeiss.common.customView.MultiStateView;

/**
 * Acts as the MainView the presenter reports to; each network callback below stores state or
 * updates the UI.
 */
public class MainActivity extends BaseFrameActivity<MainPresenter> implements MainView {

    @BindView(R.id.baseFragmentContainer)
    FrameLayout baseFragmentContainer;
    @BindView(R.id.btnDevice)
    Button mBtnDevice;
    @BindView(R.id.btnEarns)
    Button mBtnEarns;
    @BindView(R.id.btnMine)
    Button mBtnMine;
    @BindView(R.id.llLayout)
    LinearLayout llLayout;

    private FragmentManager mFragmentManager;
    /**
     * Maps each tab button id to its button, so selectTabById can mark a tab selected by id.
     */
    private HashMap<Integer, View> mTabViewMap = new HashMap<>();
    /**
     * Caches one fragment per tab id, so returning to a tab shows the same instance instead of
     * adding a new one.
     */
    private HashMap<Integer, Fragment> mFragmentMap = new HashMap<>();
    /**
     * Id of the currently selected tab; -1 means none has been selected yet, which skips
     * deselection on the first pick.
     */
    private int mLastId = -1;
    private MainPresenter mainPresenter;
    /**
     * Read once in initTimeTask and cleared by loginOut; the next heartbeat tick sees it empty and
     * stops the timer.
     */
    private String sessionId; //获取sessionid，如果为空则停止心跳

    private MyTimeTask timeTask;
    /**
     * Passed to MyTimeTask as its time value in milliseconds (30 * 1000 = 30000).
     */
    private final int HEART_BEAT_TIME = 30 * 1000;//毫秒
    /**
     * Holds the heartbeat's push_changed value; showPushMessage only shows pushes while it is 1,
     * and showPushData sets it to 2 afterwards.
     */
    private int mShowPushMessg; //判断推送信息是否显示

    /**
     * All six are checked at startup; only the missing ones are requested, and the grant callback
     * reacts only to fine location and external-storage write.
     */
    private String[] needPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Latest push items, kept so onResume can retry showing them.
     */
    private List<PushResponseBean.PushData> mPushDatas;

    @Override
    public int getWelvilioLayoutResId() {
        return R.layout.layout_activty_main;
    }

    /**
     * Matched in onRequestPermissionsResult to tell this request's results apart.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    @Override
    public void initView() {
        mFragmentManager = getSupportFragmentManager();
        mTabViewMap.put(R.id.btnDevice, mBtnDevice);
        mTabViewMap.put(R.id.btnEarns, mBtnEarns);
        mTabViewMap.put(R.id.btnMine, mBtnMine);
        // Clicking Device first routes through onViewClicked, so the first fragment appears and
        // sticky code 27 is posted before this activity registers on the event bus.
        mBtnDevice.performClick(); // 给用户提供初始的fragment
        // Registration delivers any stored sticky MessageWrap to onReceiveStickyEvent right away,
        // including the code 27 just posted, which falls through to the last branch.
        EventBusUtils.register(this);
        // 检查权限
        checkPermissions(needPermissions);

        initTimeTask();
    }

    //显示角标数目
    public void showBadgeNum(int num){
        // Sends the same count through six badge mechanisms in turn, one after another, with no
        // check of which one takes effect.
        DesktopCornerUtil.setBadgeNumber(num);

        BadgeUtils.setBadgeCount(RsztApplication.getInstance().getApplicationContext(), num, R.mipmap.ic_launcher);

        BadgeUtil.setBadgeCount(RsztApplication.getInstance().getApplicationContext(), num);

        AppShortCutUtil.addNumShortCut(RsztApplication.getInstance().getApplicationContext(), SplashActivity.class,true, String.valueOf(num),true);

        setBadgeNumber(RsztApplication.getInstance().getApplicationContext(), num);

        BadgeUtilones.setCount(num, getApplicationContext());
    }
    public static void setBadgeNumber(Context context, int badgeCount) {
        try {
            // A count of 0 becomes -1, the value these extras use to hide the badge; for example 0
            // goes out as -1 while 3 stays 3.
            if (badgeCount == 0) {
                badgeCount = -1;
            }
            Intent intent = new Intent("com.oppo.unsettledevent");
            intent.putExtra("pakeageName", context.getPackageName());//你应用的包名
            intent.putExtra("number", badgeCount);//-1为隐藏
            intent.putExtra("upgradeNumber", badgeCount);//-1为隐藏
            // Broadcasts only when some receiver is registered for this vendor action; otherwise
            // it falls back to the badge content provider, whose failures are only printed.
            if (canResolveBroadcast(context, intent)) {
                context.sendBroadcast(intent);
            } else {
                // 如果 OPPO 原生的方法不可用，则尝试下以下可能也没用的方法
                try {
                    Bundle extras = new Bundle();
                    extras.putInt("app_badge_count", badgeCount);
                    context.getContentResolver().call(
                            Uri.parse("content://com.android.badge/badge"),
                            "setAppBadgeCount",
                            null,
                            extras
                    );
                } catch (Throwable ignored) {
                    ignored.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when at least one receiver matches; a null or empty result gives false.
     */
    public static boolean canResolveBroadcast(Context context, Intent intent) {
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        return receivers!=null &&receivers.size() > 0;
    }
    /**
     * 通过 content://com.android.badge/badge 设置角标
     */
    private static boolean setZukBadge(int count, Context context) {
        // Reports success only when the provider call returns a non-null Bundle; any exception is
        // printed and gives false. The custom-id list is always sent empty.
        try {
            Bundle bundle = new Bundle();
            ArrayList<String> arrayList = new ArrayList<>();
            bundle.putStringArrayList("app_shortcut_custom_id", arrayList);
            bundle.putInt("app_badge_count", count);
            Uri uri = Uri.parse("content://com.android.badge/badge");
            Bundle bundle2 = context.getContentResolver().call(uri, "setAppBadgeCount", null, bundle);
            return bundle2 != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }



    @OnClick({R.id.btnDevice, R.id.btnEarns, R.id.btnMine})
    public void onViewClicked(View view) {
        // Switching happens before the event is posted, so listeners see the new tab already
        // chosen.
        selectTabById(view.getId());

        // Each tab posts its own sticky code, which stays stored for later subscribers because
        // only code -1 is removed in onReceiveStickyEvent.
        if (view.getId() == R.id.btnDevice) {
            EventBusUtils.postSticky(new MessageWrap(27));
        }
        if (view.getId() == R.id.btnEarns) {
            EventBusUtils.postSticky(new MessageWrap(23));
        }
        if (view.getId() == R.id.btnMine) {
            EventBusUtils.postSticky(new MessageWrap(26));
        }
    }

    @Override
    protected MainPresenter createPresenter() {
        // Runs before initView; the base detaches this presenter in onDestroy.
        mainPresenter = new MainPresenter(this, this);
        return mainPresenter;
    }


    /**
     * 检查运行时权限
     */
    private void checkPermissions(String... permissions) {
        // Nothing is requested when every permission is already granted.
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList
                && needRequestPermissonList.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    needRequestPermissonList.toArray(
                            new String[needRequestPermissonList.size()]),
                    PERMISSION_REQUEST_CODE);
        }
    }


    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String perm : permissions) {
            // A permission is listed when it is not granted, or when the system says a rationale
            // should be shown.
            if (ContextCompat.checkSelfPermission(this,
                    perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    this, perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * Hides the current fragment, shows or adds the target, and hides any other visible fragment,
     * all in one transaction.
     */
    private void showFragment(int id) {
        transaction = mFragmentManager.beginTransaction();
        // showFragment is null only before the first tab is shown.
        if (showFragment != null) {
            transaction.hide(showFragment);
        }
        showFragment = getFragment(id);
        // The show and add just queued have not run yet, so the target still reads as hidden or is
        // absent from this list and is not hidden here; other visible fragments, including ones
        // not in mFragmentMap, are.
        List<Fragment> childFragment = mFragmentManager.getFragments();
        for (Fragment fragment : childFragment) {
            if (!fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        // Allows the commit after the state is saved, at the cost that this change can be lost if
        // the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Set in showFragment and read by getFragment, so getFragment must only be called while
     * showFragment builds a transaction.
     */
    private FragmentTransaction transaction;
    private Fragment showFragment;

    private Fragment getFragment(int id) {
        Fragment fragment;
        // A cached fragment only needs showing; a new one is cached and added to the container
        // within the same transaction.
        if (mFragmentMap.containsKey(id)) {
            fragment = mFragmentMap.get(id);
            transaction.show(fragment);
        } else {
            fragment = createFragment(id);
            mFragmentMap.put(id, fragment);
            transaction.add(R.id.baseFragmentContainer, fragment);
        }
        return fragment;
    }

    private Fragment createFragment(int id) {
        BaseFrameFragment fragment;
        switch (id) {
            case R.id.btnDevice:
                fragment = DeviceFragment.newInstance();
                break;
            case R.id.btnEarns:
                fragment = EarningsFragment.newInstance();
                break;
            case R.id.btnMine:
                fragment = NewMyFragment.newInstance();
                break;
            // Any unknown id falls back to a device fragment.
            default:
                fragment = DeviceFragment.newInstance();
                break;
        }
        return fragment;
    }

    /**
     * 切换不同的fragment
     *
     * @param tabId
     */
    private void selectTabById(@IdRes int tabId) {
        // Reselecting the current tab does nothing, so neither the fragment swap nor the selected
        // state changes.
        if (mLastId == tabId) {
            return;
        }
        // Expects tabId to be one of the three ids put in mTabViewMap in initView; get would
        // return null for any other.
        mTabViewMap.get(tabId).setSelected(true);
        if (mLastId != -1 && mLastId != tabId) {
            findViewById(mLastId).setSelected(false);
        }
        // mLastId is updated only after the swap, so the check above compares against the tab
        // shown before this call.
        showFragment(tabId);
        mLastId = tabId;
    }

    private void initTimeTask() {
        sessionId = SharePrefUtil.getString("sessionId", "");
        // With no stored session none of the heartbeat, upgrade check or user info request runs.
        if (StringUtils.isNotEmpty(sessionId)) {
            initHeartBeatTask();
            //创建完心跳，启动版本检查
            String version = MobileSystemUtil.getVersion(this);
            checkUpgradeVersion(version);

            //用户信息请求在callback中做处理
            mainPresenter.sendUserInfoRequest();
        }
    }

    /**
     * 请求升级版本信息接口
     *
     * @param version
     */
    public void checkUpgradeVersion(String version) {
        mainPresenter.checkUpgradeVersion(version);
    }

    /**
     * 初始化心跳接口
     */
    private void initHeartBeatTask() {
        // Each timer tick calls sendHeartBeat, which decides whether to keep going.
        timeTask = new MyTimeTask(HEART_BEAT_TIME, new TimerTask() {
            @Override
            public void run() {
                sendHeartBeat();
            }
        });
        timeTask.start();
    }

    private void sendHeartBeat() {
        // The timer stops itself once sessionId is empty, as it is after loginOut.
        if (StringUtils.isEmpty(sessionId)) {
            stopTimer();
        } else {
            mainPresenter.sendHeart();
        }
    }

    private void stopTimer() {
        if (timeTask != null) timeTask.stop();
    }

    @Override
    protected void onDestroy() {
        // Stops the heartbeat and leaves the event bus before the base class tears down the
        // presenter.
        stopTimer();//停止心跳
        EventBusUtils.unregister(this);
        // Cancels any upgrade download the manager is running for this activity.
        VersionUpdateManager.getInstance(this).cancleDownTask();
        mMessageCount  = 0;
        super.onDestroy();
    }

    /**
     * Sticky events posted before registration are also delivered, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveStickyEvent(MessageWrap event) {
        // Only the logout event is removed from the sticky store, so it is not delivered again on
        // the next registration.
        if (event.getCode() == -1) {
            loginOut();
            EventBusUtils.removeSticky(event);
        } else if (event.getCode() == 19) {
            stopTimer();
        } else if (event.getCode() == 2) {
            selectTabById(R.id.btnMine);
        } else if (event.getCode() == 6) {
            llLayout.setVisibility(View.GONE);
        } else if (event.getCode() == 7) {
            llLayout.setVisibility(View.VISIBLE);
        } else {
            // Any other code is read and ignored.
            event.getCode();
        }
    }

    /**
     * Ends the session: no stored session or user data, visible notifications or badge count
     * remains, then this activity finishes.
     */
    public void loginOut() {
        stopTimer();//退出登录停止心跳
        sessionId = "";
        SharePrefUtil.putString("sessionId", "");
        SharePrefUtil.putInt("userId", 0);
        SharePrefUtil.remove("sessionId");
        SharePrefUtil.remove("userId");
        GlobalDataManager.getInstance().saveUserInfo(null);
        GlobalDataManager.getInstance().saveBoxCount(0L);
        GlobalDataManager.getInstance().saveReeissCount(0L);

        DeviceHomeFragment.mPopDeviceType = 1;
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));

        // Removes notifications by the ids 0 to mMessageCount - 1 used by showPushData, then
        // cancels all and resets the counter.
        try {
            if (mMessageCount > 0) {
                for (int i = 0; i < mMessageCount; i++) {
                    NotificationManagerUtil.getInstance(RsztApplication.getInstance().getApplicationContext()).removeMessage(i);
                }
            }

            NotificationManagerUtil.getInstance(RsztApplication.getInstance().getApplicationContext()).canleAll();
            mMessageCount = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        //清除角标数字
        BadgeUtils.resetBadgeCount(RsztApplication.getInstance().getApplicationContext(), R.mipmap.ic_launcher);

        // Sets the badge to 0 through the ShortcutBadger library as well as the app's own badge
        // helpers.
        ShortcutBadger.applyCount(RsztApplication.getInstance().getApplicationContext(), 0);
        BadgeUtil.resetBadgeCount(RsztApplication.getInstance().getApplicationContext());
        DesktopCornerUtil.setBadgeNumber(0);

        //退出登陆，把缓存中最后活跃的设备id 去掉
        SharePrefUtil.putString("stateDeviceId", "");
        SharePrefUtil.remove("stateDeviceId");

        // Finishes after the login screen is started, so this activity does not stay in the back
        // stack.
        finish();
    }


    @Override
    public void getDataUpdateSuccess(UpgradeResponseBean data) {

        // An upgrade reply without version data is ignored.
        if (data.getVerify_version_response() == null) {
            return;
        }
        versionUpdate(data);
    }

    /**
     * Shows an upgrade prompt only for a non-empty download URL containing "apk" and a type of 2
     * or 3; any other type shows nothing.
     */
    public void versionUpdate(UpgradeResponseBean data) {

        String version_url = data.getVerify_version_response().getDownload_url();
        String version_tip = data.getVerify_version_response().getVersion_tip();
        int rate = data.getVerify_version_response().getType();
        long size = data.getVerify_version_response().getRelease_time();
        String version = data.getVerify_version_response().getVersion();

        if (StringUtils.isEmpty(version_url)) return;
        if (!version_url.contains("apk")) return;

        if (rate == 2) {
            //需要升级
            VersionUpdateManager.getInstance(this).showNormalUpgrade(version, version_tip, version_url, size);
        } else if (rate == 3) {
            //强制升级
            VersionUpdateManager.getInstance(this).showMastUpgrade(version, version_tip, version_url, size);

        }
    }

    @Override
    public void getDataFail(String code, String msg) {
        // The view returns to the content state whatever code and msg are.
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

    }

    @Override
    public void getHeartDataSuccess(HeartResponseBean data) {
        // Null replies are ignored; otherwise push_changed is stored and a value of 1 triggers one
        // push request.
        if (data == null) {
            return;
        }
        if (data.getHeart_beat_response() == null) {
            return;
        } else

            //判断是否请求推送消息
            mShowPushMessg = data.getHeart_beat_response().getPush_changed();
        if (mShowPushMessg == 1) { //1：需要同步(新增) 2：不需要同步(默认)
            mainPresenter.sendPushRequest();
        }
    }


    /**
     * Counts notifications posted by showPushData and doubles as the next notification id; reset
     * to 0 by loginOut and onDestroy.
     */
    private int mMessageCount = 0;

    @SuppressLint("NewApi")
    @Override
    public void getPushDataSuccess(PushResponseBean data) {

        // Any missing level of the reply stops processing, so neither badges nor pushes change.
        if (data == null) {
            LogUtil.i("pushdata", "no push data");
            return;
        }

        if (data.sync_push_response == null) {
            LogUtil.i("pushdata", "no push data");
            return;
        }

        if (data.sync_push_response.datas == null) {
            LogUtil.i("pushdata", "no push data");
            return;
        } else {

            /**
             * 显示推送信息的角标
             */
            int unreadMessageNum = data.sync_push_response.unreadMessageCount;
            LogUtil.i(TAG, "unreadMessageCount=" + unreadMessageNum);
            // The server's unread count sets the badge directly, even when the list is empty.
            showBadgeNum(unreadMessageNum);

            // Stored before showing, so if showing is deferred onResume can try again with the
            // same items.
            mPushDatas = data.sync_push_response.datas;
            showPushMessage(); //显示推送消息
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Retries showing stored pushes on every resume; it does nothing once showPushData has set
        // mShowPushMessg to 2.
        showPushMessage();
    }

    public synchronized void showPushMessage() {
        // Needs stored items, a pending push flag of 1 and API level 19 or above.
        if (null!=mPushDatas&& mPushDatas.size()>0&& mShowPushMessg==1&&Build.VERSION.SDK_INT>=19){
            NotificationManagerUtil.getInstance(RsztApplication.getInstance().getApplicationContext());
            // The items are shown only when the helper calls onNext.
            NotificationManagerUtil.OpenNotificationSetting(this, new NotificationManagerUtil.OnNextLitener() {
                @Override
                public void onNext() {
                    showPushData(mPushDatas);
                }
            });

        }
    }

    /**
     * 显示推送消息
     * @param datas
     */
    public synchronized void showPushData(List<PushResponseBean.PushData> datas) {
        // Posts one notification per item using mMessageCount as its id, then marks the push as
        // shown.
        LogUtil.d(TAG,"showPushData="+datas.size());
        for (int i = 0; i < datas.size(); i++) {
            //处理一下数据
            String messageContent = datas.get(i).content;
            String title = datas.get(i).title;
            long time = datas.get(i).inDate;
            int silent = datas.get(i).silent;
            String timeStr = TimeUtil.timeCompareYMDHMinSFigure(time);

            // Ids run 0 to 4; when the count reaches 5, that item posts nothing and the count goes
            // back to 0, so the next item reuses id 0.
            if(mMessageCount<5){
                NotificationManagerUtil.getInstance(RsztApplication.getInstance().getApplicationContext()).
                        notification(mMessageCount,title,messageContent,timeStr, silent);
                mMessageCount++;
            }else {
                if (mMessageCount > 5) {
                    NotificationManagerUtil.getInstance(RsztApplication.getInstance().getApplicationContext()).removeMessage(0);
                }

                mMessageCount = 0;
            }


        }
        // Setting the flag to 2 keeps onResume from posting the same items again until a heartbeat
        // reports 1.
        mShowPushMessg = 2;
    }


    @Override
    public void getUserInfoDataSuccess(UserInfoResponseBean data) {
        // Only a reply carrying user_info_response replaces the stored user info.
        if (data == null) {
            return;
        }
        if (data.user_info_response == null) {
            //未获取数据
            return;
        } else {

            GlobalDataManager.getInstance().saveUserInfo(data);
        }
    }

    /**
     * 手动获取权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each granted permission is handled on its own; denied ones are ignored.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_REQUEST_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                // A granted fine location triggers a location fetch; a granted storage write
                // starts logging.
                if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        //直接给到位置
                        handlePermissionResult(permissions, grantResults);
                    }
                } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        //初始化log日志
                        RsztApplication.initLog();
                    }

                }
            }

        }
    }

    private void handlePermissionResult(String[] permissions, int[] grantResults) {
        // Stops early on empty results; otherwise it saves the location returned at once and again
        // on each later update.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        if (grantResults == null || grantResults.length == 0) {
            return;
        }

        //位置权限的回传
        double[] locations = LocationUtil.getLocation(getApplicationContext(), new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (location != null) {
                    // Updates are stored as [longitude, latitude], index 0 then 1.
                    double[] doublelbsThird = new double[2];
                    doublelbsThird[0] = location.getLongitude();
                    doublelbsThird[1] = location.getLatitude();
                    //经纬度的回传
                    GlobalDataManager.getInstance().saveLocationPosition(doublelbsThird);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        });
        //经纬度的回传
        GlobalDataManager.getInstance().saveLocationPosition(locations);

    }

    /**
     * 处理返回键：设备页长按编辑状态下先退出编辑，否则两次返回退出应用
     *
     * @param keyCode:键盘的键位值 KEYCODE_BACK表示返回键
     * @param event:按键
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves the device page's long-press editing state; otherwise two presses
        // within 2000 ms exit the app.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//判断是否按下了返回键
            // Only the device tab can be in editing mode, so other tabs go straight to the exit
            // check.
            if (showFragment instanceof DeviceFragment) {//长按编辑状态
                DeviceFragment deviceFragment = (DeviceFragment) showFragment;
                DeviceHomeFragment deviceHomeFragment = deviceFragment.getDeviceHomeFragment();
                // In editing mode the press only ends the selection and is consumed.
                if(deviceHomeFragment.ismIsLongClick()){
                    ((DeviceFragment) showFragment).finishSelectAll();
                    return true;
                }

            }


            // exitTime is shared through ReeissConstants; with exitTime 10000, a press at 11500
            // (1500 ms later) exits, while one at 12500 shows the toast and resets the time.
            if ((System.currentTimeMillis() - ReeissConstants.exitTime) > 2000) {
                ToastUtils.show(MainActivity.this, R.string.exit_app);
                ReeissConstants.exitTime = System.currentTimeMillis();
            } else {
                // Every back press is consumed, so the base class never handles it here.
                RsztApplication.getInstance().destory();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
