/*
 * Runs the device network-setup screen as a chain of presenter callbacks: fetch a config, send the
 * Wi‑Fi SSID and password, receive a device id, poll the device status, then bind the device. Each
 * success callback from UploadConfigPresenter starts the next step, in the order initUpload,
 * getDataConfigSuccess, getDataWifiSetSuccess, checkStatus polling, initShowLayout and
 * sendBindDeviceRequest. The state methods switch between the loading, success and fail layouts.
 * mStatus, mDeviceId and the poll counter are shared between the timer's task and the UI
 * callbacks. The counter and the device id are also written to SharePrefUtil under "cuoutTimer"
 * and "stateDeviceId".
 */
package com.welvilio.reeiss.business.adddevicewifi.view;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.qqtheme.framework.util.LogUtils;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseFrameFragment;
import com.welvilio.reeiss.business.adddevicewifi.model.BindBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.BindBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.CheckStatusBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.SaveWifiBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.SaveWifiBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.UploadConfigBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.UploadSetWifiBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.presenter.UploadConfigPresenter;
import com.welvilio.reeiss.business.home.view.MainActivity;
import com.welvilio.reeiss.common.global.TmpDataManager;
import com.welvilio.reeiss.common.utils.EventBusUtils;
import com.welvilio.reeiss.common.utils.LogUtil;
import com.welvilio.reeiss.common.utils.MessageWrap;
import com.welvilio.reeiss.common.utils.MyTimeTask;
import com.welvilio.reeiss.common.utils.PageSwitcher;
import com.welvilio.reeiss.common.utils.SharePrefUtil;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;
import com.welvilio.reeiss.common.customView.MultiStateView;
import com.welvilio.reeiss.business.home.view.SubActivity;

/**
 * Implements UploadConfigView, so every network result comes back through the getData* and
 * getBind* callbacks below rather than as return values.
 */
public class AddDeviceWelvilioWifiStateFragment extends BaseFrameFragment<UploadConfigPresenter> implements UploadConfigView {


    @BindView(R.id.ll_loading)
    ConstraintLayout mLlLoading;//显示加载状态
    @BindView(R.id.tv_commit)
    TextView mTvCommit;//重试按钮
    @BindView(R.id.ll_fail)
    ConstraintLayout mLlFail;//显示失败状态
    @BindView(R.id.tv_commit_success)
    TextView mTvCommitSuccess;//成功页面按钮
    @BindView(R.id.tv_skip)
    TextView mTvSkip;//跳过
    @BindView(R.id.ll_success)
    ConstraintLayout mLlSuccess;//显示成功状态
    @BindView(R.id.wifi_describe)
    TextView mWifiDescribe;
    @BindView(R.id.wifi_describes)
    TextView mWifiDescribes;
    @BindView(R.id.wifi_fail)
    ImageView mWifiFail;
    @BindView(R.id.wifi_loading)
    GifImageView mWifiLoading;
    @BindView(R.id.wifi_finish_success)
    ImageView mWifiFinishSuccess;
    @BindView(R.id.ll_contect_wifi)
    ConstraintLayout mLlContectWifi;

    /**
     * Not assigned anywhere in this class; the device id is read from the Wi‑Fi-set response into
     * mDeviceId instead.
     */
    private UploadSetWifiBeanResponse mDeviceListBeanResponse;//上传所要用的信息
    Unbinder unbinder;
    private UploadConfigPresenter mUploadConfigPresenter;
    private String mWifiSsid;
    private String mWifiPwd;

    private static final int UPLOAD_CONFIG = 0X01;//初始化uploadconfig
    private static final int NET_SET = 0X02;//设置wifi
    private static final int UPLOAD_CONFIG_FAIL = 0X03;//uploadconfig失败
    private static final int NET_SET_FAIL = 0X04;//wifi设置失败
    /**
     * Last status reported by the status check; 1 selects the success layout and 2 or 3 select the
     * failure layout in initShowLayout, and any other value leaves the layout unchanged.
     */
    private int mStatus = 0;
    private String mDeviceId;
    private MyTimeTask mTimeTask;//定时器
    /**
     * Passed to MyTimeTask with the polling task; with 20 polls this gives about 60 seconds if
     * each run is 3000 ms apart.
     */
    private final int STATUS_BEAT_TIME = 3000;
    private int mCountSp;
    /**
     * Number of status checks sent so far; polling gives up when it reaches 20.
     */
    private int count;
    private boolean isSkipWifi = false;
    /**
     * Caps only the retries made for the no-network bind failure, so at most 10 extra bind
     * requests follow the first one.
     */
    private int MAX_BIND_RETRY_COUNT = 10;  //无网络时最多重试绑定次数
    private int bind_retry_count = 0;       //绑定重试次数


    public AddDeviceWelvilioWifiStateFragment() {
    }

    /**
     * Arguments should carry "ssid", "wifiPwd" and "skipWifi"; initView reads them with defaults
     * of empty strings and false.
     */
    public static AddDeviceWelvilioWifiStateFragment newInstance(Bundle arg) {
        AddDeviceWelvilioWifiStateFragment fragment = new AddDeviceWelvilioWifiStateFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        // The presenter must exist before initUpload below, because every later step calls it.
        mUploadConfigPresenter = new UploadConfigPresenter(this, mContext);
        // getArguments() can be null when newInstance was not used; the catch keeps the
        // empty-string and false defaults in that case.
        try {
            mWifiSsid = getArguments().getString("ssid", "");
            mWifiPwd = getArguments().getString("wifiPwd", "");
            isSkipWifi = getArguments().getBoolean("skipWifi", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitle(getResourceString(R.string.net_connecting), true, 0, null);
        //展示第一次loading所要显示的内容
        mLlContectWifi.setVisibility(View.VISIBLE);
        // Starts the chain; the result arrives in getDataConfigSuccess or getDataFail.
        initUpload("http://config.example/client.json");
    }


    @Override
    public int getFrameLayoutResId() {
        return R.layout.activity_add_devices_welvilio_state;
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        if (view != null) {
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            // Returns true, consuming the event, only for the release of the back key; the press
            // and all other keys pass through.
            view.setOnKeyListener((v, keyCode, event) -> {
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
            });
        }
    }

    @Override
    protected UploadConfigPresenter createPresenter() {
        // Returns the presenter field that initView assigns.
        return mUploadConfigPresenter;
    }

    public void setSkip() {
        // Called only after a successful connection, from initShowLayout, to turn the skip text
        // into a link to the main screen.
        SpannableString spannableSkip = new SpannableString(getResourceString(R.string.skip_noset));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#409AFF"));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                //点击后跳到主页
                goMain();
            }
        };
        // The span covers the whole string, from 0 to its length, so a tap anywhere on the text
        // triggers goMain.
        spannableSkip.setSpan(clickableSpan, 0, spannableSkip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the colour that LinkMovementMethod paints over a span
        // while it is pressed.
        mTvSkip.setHighlightColor(Color.TRANSPARENT);
        mTvSkip.setText(spannableSkip);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan;
        // onViewClicked has no tv_skip case, so this span is the only handler that acts.
        mTvSkip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void goMain() {
        // A sticky post keeps the event with code 5 and the device id available to subscribers
        // that register after MainActivity starts.
        EventBusUtils.postSticky(new MessageWrap<>(5, mDeviceId));
        startActivity(new Intent(mContext, MainActivity.class));
        getActivity().finish();
    }

    private void initUpload(String url) {
        LogUtil.error("setNetWifi","set wifi  start time--------" + TimeUtil.timeYMDFigure(System.currentTimeMillis()));
        //得到uploadconfig所有的信息
        mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mUploadConfigPresenter.uploadConfigUrl(url);
    }

    private void intWifi(String ssid, String pwd) {
        // The third argument of uploadWifi is 1 when the user chose to skip Wi‑Fi, and 0
        // otherwise.
        if (isSkipWifi) {
            //skipwifi为1
            mUploadConfigPresenter.uploadWifi(ssid, pwd, 1);
        } else {
            mUploadConfigPresenter.uploadWifi(ssid, pwd, 0);
        }

    }

    @OnClick({R.id.tv_commit, R.id.tv_commit_success, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Finishes this activity and then every activity tracked by TmpDataManager, closing
            // the setup flow.
            case R.id.tv_commit:
                if (getActivity() != null) {
                    //防止上个页面再跳进来
                    getActivity().finish();
                }
                TmpDataManager.getInstance().finishAllTmpActivity();
                break;
            // Opens the bind-device page with the device id; the button is enabled in
            // getDataBindWifiSuccess and disabled for code 301002102 in getBindFail.
            case R.id.tv_commit_success:
                Bundle bundle = new Bundle();
                bundle.putString("deviceId", mDeviceId);
                PageSwitcher.pageToSub(this, mContext, SubActivity.Fragment_Bind_device, bundle);
                break;

        }
    }

    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the device
        ActivityManager activityManager = (ActivityManager) mContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = mContext.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list counts as background.
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public void checkStatus() {
        //先初始化loading
        initShowLoadingLayout();
        //恢复切到后台时保存的倒计时次数
        mCountSp = SharePrefUtil.getInt("cuoutTimer", 0);
        // A stored value of 0 means nothing was saved, so the in-memory count is kept as it is.
        if (mCountSp != 0) {
            count = mCountSp;
            LogUtil.error("AddDeviceWelvilioWifiState", "倒计时从后台切换到前台个数-------------" + mCountSp);
        }
        // Each call builds a new MyTimeTask; stopTimer stops only the one in mTimeTask.
        mTimeTask = new MyTimeTask(STATUS_BEAT_TIME, new TimerTask() {

            @Override
            public void run() {

                // For example, with count 19 one more check is sent and count becomes 20, so the
                // next run takes the timeout branch.
                if (count < 20) {
                    //如果app是处于前台
                    if (isAppOnForeground()) {
                        LogUtil.error("AddDeviceWelvilioWifiState", "发送检查状态请求---------------------" + count);
                        mUploadConfigPresenter.checkDeviceStatus(mDeviceId);
                        count++;
                    } else {
                        //记录后台时的倒计时次数
                        SharePrefUtil.putInt("cuoutTimer", count);
                    }

                } else {
                    // The task runs off the UI thread, so the layout changes are posted to the
                    // activity's UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.error("AddDeviceWelvilioWifiState", "倒计时结束的---------" + count);
                            // initShowLayout shows the failure layout only if the last status was
                            // 2 or 3; deviceFail then always applies the connection-failure title
                            // and icon, because UPLOAD_CONFIG_FAIL is 3.
                            clearSpCount();
                            initShowLayout();
                            //倒计时结束后显示失败页面
                            deviceFail(UPLOAD_CONFIG_FAIL);
                        }
                    });
                    // Stops the repeating task so no further checks are sent after the timeout.
                    stopTimer();
                }
            }
        });
        mTimeTask.start();
    }

    //清空倒计时的数字
    public void clearSpCount() {
        // Resets both the in-memory counters and the stored value, so a later checkStatus starts
        // again from 0.
        mCountSp = 0;
        count = 0;
        SharePrefUtil.putInt("cuoutTimer", 0);
        SharePrefUtil.remove("cuoutTimer");
    }

    public void initShowLayout() {
        // Callbacks can arrive after the fragment is detached; without this check setTitle and the
        // resource lookups would run with no host.
        if (mContext == null || !isAdded()) {
            return;
        }

        if (mStatus == 1) {
            // 状态为1表示设置成功，状态为2表示设置失败
            LogUtil.error("AddDeviceWelvilioWifiState", "连接成功-----------");
            //第一种页面：连接wifi成功
            setTitle(getResourceString(R.string.connection_wifi_success), false, 0, null);
            mLlFail.setVisibility(View.GONE);
            mLlSuccess.setVisibility(View.VISIBLE);
            mLlLoading.setVisibility(View.GONE);
            // The network is saved only when the user entered one; the third wifisBean field is
            // passed as an empty string.
            if (!isSkipWifi) {
                List<SaveWifiBeanRequest.SaveWifiRequestBean.wifisBean> beans = new ArrayList<>();
                beans.add(new SaveWifiBeanRequest.SaveWifiRequestBean.wifisBean(mWifiSsid, mWifiPwd, ""));
                mUploadConfigPresenter.savaWifi(beans);
            }

            //连接成功后就不用倒计时了
            clearSpCount();
            //发送绑定请求
            sendBindDeviceRequest();
            //第一种页面的设置跳过
            setSkip();
        } else if (mStatus == 2 || mStatus == 3) {
            LogUtil.error("AddDeviceWelvilioWifiState", "设置失败------------");
            // 第二种页面：设置失败或连接失败
            setTitle(getResourceString(R.string.connection_wifi_field), false, 0, null);
            mLlSuccess.setVisibility(View.GONE);
            mLlLoading.setVisibility(View.GONE);
            mLlFail.setVisibility(View.VISIBLE);
            mWifiFail.setImageResource(R.drawable.wifi_device_fail);
            //连接失败后就不用倒计时了
            clearSpCount();
        }
    }

    /**
     * Sends one device entry holding mDeviceId; the result arrives in getDataBindWifiSuccess or
     * getBindFail, which may call this again.
     */
    public void sendBindDeviceRequest() {
        //发送绑定请求
        List<BindBeanRequest.BindRequestBean.devicesBean> beans = new ArrayList<>();
        beans.add(new BindBeanRequest.BindRequestBean.devicesBean(mDeviceId));
        mUploadConfigPresenter.bindDevice(beans);
    }

    public void initShowLoadingLayout() {
        setTitle(getResourceString(R.string.net_connecting), false, 0, null);
        mLlSuccess.setVisibility(View.GONE);
        mLlLoading.setVisibility(View.VISIBLE);
        mLlFail.setVisibility(View.GONE);
        //第一次loading所要显示的内容
        if (mLlContectWifi != null) {
            mLlContectWifi.setVisibility(View.GONE);
        }
        mWifiDescribe.setText(Html.fromHtml("设备联网可能需要<font color='#1F54FF'>30秒</font>左右，在此期间联网指示灯将持续闪烁，请耐心等待"));
        mWifiDescribes.setText(Html.fromHtml("联网指示灯<font color='#1F54FF'>常亮</font>，表示<font color='#1F54FF'>已成功</font>联网<br>联网指示灯<font color='#1F54FF'>熄灭</font>，表示<font color='#1F54FF'>未成功</font>联网，请重新设置</br>"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops polling so the task no longer calls the presenter once the fragment is destroyed.
        stopTimer();

    }

    private void stopTimer() {
        if (null != mTimeTask) {
            mTimeTask.stop();
        }
    }


    @Override
    public void getDataConfigSuccess(UploadConfigBeanResponse uploadConfigBeanResponse) {
        LogUtil.error("AddDeviceWelvilioWifiState", "uploadConfig success---------");
        //上传路由信息
        intWifi(mWifiSsid, mWifiPwd);
    }

    @Override
    public void getDataWifiSetSuccess(UploadSetWifiBeanResponse uploadSetWifiBeanResponse) {
        LogUtil.error("setNetWifi","set wifi  get deviceId success time--------" + TimeUtil.timeYMDFigure(System.currentTimeMillis()));
        // Leaves the loading state whatever the response holds; with no device id, no polling
        // starts and no failure layout is shown.
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if (uploadSetWifiBeanResponse != null) {
            if (uploadSetWifiBeanResponse.getNetSetResponse() != null) {
                mDeviceId = uploadSetWifiBeanResponse.getNetSetResponse().getDeviceId();
                LogUtil.error("AddDeviceWelvilioWifiState", "netset wifi request seccess----------deviceid" + mDeviceId);
                // The id is persisted before polling starts, so a value survives while the app is
                // in the background.
                if (StringUtils.isNotEmpty(mDeviceId)) {
                    //存储设备id，防止在读条的过程中退到后台，被清空
                    SharePrefUtil.putString("stateDeviceId", mDeviceId);
                    checkStatus();
                }
            }

        }

    }

    @Override
    public void getDataSaveWifiSuccess(SaveWifiBeanResponse saveWifiBeanResponse) {
        if (saveWifiBeanResponse != null && saveWifiBeanResponse.getSave_wifi_response() != null) {
            if (getActivity() != null && mContext != null) {
                showToast(getResourceString(R.string.save_success_wifi));
            }
            // Stops polling once the Wi‑Fi entry is saved.
            stopTimer();
        }
    }

    @Override
    public void getDataSaveWifiFail(String code, String message, int index) {

    }

    @Override
    public void getDataCheckStatusSuccess(CheckStatusBeanResponse checkStatusBeanResponse) {
        if (checkStatusBeanResponse != null) {
            // The status is kept even when it is not 1, so the timeout branch of checkStatus can
            // choose the failure layout from it.
            mStatus = checkStatusBeanResponse.getCheck_device_status_response().getStatus();
            // Only status 1 ends polling early; for example, a status of 2 is stored and shown
            // only when count reaches 20.
            if (mStatus == 1) {
                LogUtil.error("AddDeviceWelvilioWifiState", "check status success----------");
                //设备连外网成功后，改变状态
                initShowLayout();
                stopTimer();
            }
        }
    }

    @Override
    public void getDataFail(String code, String message, int index) {
        // The index from the presenter selects the failure message in deviceFail, where 1 means
        // the Wi‑Fi setting step failed.
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        //connect wifi or uploadConfig fail
        LogUtil.error("AddDeviceWelvilioWifiState", "upload or netSet fail----------");
        deviceFail(index);
    }

    @Override
    public void getDataStateFail(String code, String message, int index) {
        //发生错误的时候，清空缓存里的deviceId
        SharePrefUtil.putString("stateDeviceId", "");
        SharePrefUtil.remove("stateDeviceId");
        clearSpCount();
    }

    @SuppressLint("NewApi")
    @Override
    public void getDataBindWifiSuccess(BindBeanResponse bindBeanResponse) {
        LogUtil.error("AddDeviceWelvilioWifiState", "绑定成功-------------");
        showToast(getResourceString(R.string.bind_success));
        //绑定成功后，把缓存的deviceId设置为空
        SharePrefUtil.putString("stateDeviceId", "");
        SharePrefUtil.remove("stateDeviceId");
        // The button style is changed only while the fragment is attached, because getResources()
        // needs a host.
        if (isAdded()) {
            mTvCommitSuccess.setBackground(getResources().getDrawable(R.drawable.shape_rangle_blue));
            mTvCommitSuccess.setEnabled(Boolean.TRUE);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void getBindFail(String code, String message) {
        //无网络时重试绑定
        if (getResourceString(R.string.net_noconnect).equals(message) && bind_retry_count < MAX_BIND_RETRY_COUNT) {
            //增加重试次数
            bind_retry_count++;
            //发送绑定请求
            sendBindDeviceRequest();
        } else {
            LogUtil.error("AddDeviceWelvilioWifiState", "绑定失败-------------");
            // For code 301002102 the success button gets the blue background at alpha 100 and is
            // disabled, and the toast shows the server message, or the already_bind string if the
            // message is empty.
            if (StringUtils.isNotEmpty(code) && code.equals("301002102")) {
                if (isAdded()) {
                    mTvCommitSuccess.setBackground(getResources().getDrawable(R.drawable.shape_rangle_blue));
                }
                // This runs even when the fragment is detached, in which case it dims the button's
                // current background.
                mTvCommitSuccess.getBackground().setAlpha(100);
                mTvCommitSuccess.setEnabled(Boolean.FALSE);
                if (StringUtils.isNotEmpty(message)) {
                    showToast(message);
                } else {
                    showToast(getResourceString(R.string.already_bind));
                }
                LogUtils.error("AddDeviceWelvilioWifiState", ("该设备已被其他用户绑定-------------"));
                //绑定失败后，把缓存的deviceId设置为空
                SharePrefUtil.putString("stateDeviceId", "");
            } else {
                showToast(message);
            }
        }
    }

    /**
     * Always shows the failure layout when an activity is present; only index 1 and
     * UPLOAD_CONFIG_FAIL (3) also change the title and the icon.
     */
    public void deviceFail(int index) {
        if (getActivity() != null) {
            mLlSuccess.setVisibility(View.GONE);
            mLlLoading.setVisibility(View.GONE);
            mLlFail.setVisibility(View.VISIBLE);
            if (mLlContectWifi != null) {
                mLlContectWifi.setVisibility(View.GONE);
            }
        }
        try {
            // Index 1 sets the Wi‑Fi setting failure title and icon; index 3 sets the device
            // connection failure title and icon.
            if (index == 1) {
                setTitle(getResourceString(R.string.setting_wifi_field), false, 0, null);
                mWifiFail.setImageResource(R.drawable.wifi_fail);

            } else if (index == UPLOAD_CONFIG_FAIL) {
                setTitle(getResourceString(R.string.connection_wifi_field), false, 0, null);
                mWifiFail.setImageResource(R.drawable.wifi_device_fail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
