/*
 * Shows a one-row list for the WeChat login link and handles binding and unbinding it. The row's
 * state comes from the cached user info: the link counts as bound when the first entry of
 * three_login is "wx". Tapping an unbound row starts WeChat authorization, and the code comes back
 * as an event-bus message with code 10, which is passed to the presenter's bindThlogin. Tapping a
 * bound row opens UnboundWeChatFragment for a result, and a RESULT_OK return marks the row
 * unbound. Each change updates mWechatStatus and rewrites row 0 in place.
 */
package com.welvilio.reeiss.business.personalcenter.thirdparty.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.RsztApplication;
import com.welvilio.reeiss.base.BaseResponseBean;
import com.welvilio.reeiss.base.opstions.OpstionRecyclerFragment;
import com.welvilio.reeiss.base.opstions.OptionBean;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.thirdparty.model.ThreePartyBindResponseBean;
import com.welvilio.reeiss.business.personalcenter.thirdparty.model.UnbindThloginResponseBean;
import com.welvilio.reeiss.business.personalcenter.thirdparty.presenter.ThreeloginPresenter;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.utils.MessageWrap;
import com.welvilio.reeiss.common.utils.ViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ThirdPartFragment extends OpstionRecyclerFragment<ThreeloginPresenter>
        implements BaseQuickAdapter.OnItemClickListener, ThreeloginView {

    /**
     * Created anew on each startWxLogin call. isWeChatAppInstalled reads it, so it must be set
     * before that check.
     */
    public IWXAPI api;
    private static final int REQUEST_CODE_UNBOUND_WECHAT = 100;

    public static final int STATUS_WECHAT_UNBOUND = 0;
    public static final int STATUS_WECHAT_BOUND = 1;

    /**
     * Starts at -1, and getData replaces it with unbound or bound. If a click arrives while it is
     * still -1, handleWechat ignores it.
     */
    private int mWechatStatus = -1;



    /**
     * Read only by getData, and never reassigned after initData. Bind results are written through
     * GlobalDataManager instead.
     */
    private UserInfoResponseBean mUserInfo;

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.third_party_authorization), true, -1, "");
        mRecyclerview.setPadding((int)ViewUtil.dp2px(mContext,20),0,0,0);
    }

    /**
     * Only the first entry of three_login is checked. ["wx"] gives bound and ["qq","wx"] gives
     * unbound. A null user info, a null response, or a null or empty list all leave it unbound.
     */
    @Override
    protected List<OptionBean> getData() {
        mWechatStatus = STATUS_WECHAT_UNBOUND;
        if (mUserInfo != null && mUserInfo.user_info_response != null) {
            List<String> threeLogin = mUserInfo.user_info_response.three_login;
            if (threeLogin != null && !threeLogin.isEmpty()) {
                mWechatStatus = "wx".equals(threeLogin.get(0)) ? STATUS_WECHAT_BOUND
                                : STATUS_WECHAT_UNBOUND;
            }
        }
        List<OptionBean> optionBeanList = new ArrayList<>();
        OptionBean optionBean = new OptionBean(0, getWxStatus(), true);
        optionBean.mIsShowBottomLine = true;
        optionBeanList.add(optionBean);
        return optionBeanList;
    }

    /**
     * Only STATUS_WECHAT_BOUND yields wechat_bound. Every other value, including the initial -1,
     * yields the binding_wechat prompt.
     */
    private String getWxStatus() {
        String status = getString(R.string.binding_wechat);
        if (mWechatStatus != STATUS_WECHAT_UNBOUND) {
            if (mWechatStatus == STATUS_WECHAT_BOUND) {
                status = getString(R.string.wechat_bound);
            }
        }
        return status;
    }

    @Override
    public void initData() {
        // Loaded before super.initData() runs, so getData already has the user info if the list is
        // built during that call.
        mUserInfo = GlobalDataManager.getInstance().getUserInfo();
        super.initData();
        // If no adapter exists yet at this point, no listener is attached and row taps never reach
        // onItemClick.
        if (mAdapter != null){
            mAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    protected ThreeloginPresenter createPresenter() {
        return new ThreeloginPresenter(this, mContext);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (position){
            case 0: handleWechat(mWechatStatus);
                break;

        }
    }

    /**
     * Bound opens the unbind screen and waits for its result under REQUEST_CODE_UNBOUND_WECHAT.
     * Any value other than the two statuses does nothing.
     */
    private void handleWechat(int bindingStatus){
        switch (bindingStatus){
            case STATUS_WECHAT_UNBOUND:
                startWxLogin();
                break;
            case STATUS_WECHAT_BOUND:
                // start un bound fragment
                startFragmentForResult(UnboundWeChatFragment.class,null,REQUEST_CODE_UNBOUND_WECHAT);
                break;
        }
    }

    //开始微信登录
    private void startWxLogin() {
        // The app id is registered before the install check because isWeChatAppInstalled queries
        // this instance. The authorization code does not come back here; it arrives through
        // onReceiveEvent.
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        //注册wx
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (api != null && isWeChatAppInstalled(mContext)) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";//用于授权的作用域
            req.state = "wechat_sdk_demo";
            api.sendReq(req);
            //微信授权渠道
            RsztApplication.getInstance().setLoginOrMyCenterWchat(2);
        } else {
            //未安装微信
            showToast(getString(R.string.install_wechat));
        }
    }

    /**
     * Only code 10 is handled, and a null message or null data is ignored. The data's string form
     * is sent as the bind code. The loading shown here is cleared in onBindThloginSuccess or
     * onBindThloginFail.
     */
    @Override
    public void onReceiveEvent(MessageWrap messageWrap) {
        if (messageWrap == null) {
            return;
        }
        int code = messageWrap.getCode();
        switch (code) {
            case 10:
                //微信授权成功后获取到的code，然后绑定微信
                if (messageWrap.getData() != null) {
                    if (mvpPresenter != null) {
                        showLoading();
                        mvpPresenter.bindThlogin("wx", messageWrap.getData().toString());
                    }
                }
                break;
        }
    }

    //是否安装微信
    public boolean isWeChatAppInstalled(Context context) {
        if (api.isWXAppInstalled()) {
            return true;
        } else {
            final PackageManager packageManager = context.getPackageManager();//获取packagemanager
            final List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    String pn = pinfo.get(i).packageName;
                    if (pn.equalsIgnoreCase("com.tencent.mm")) {//判断是否存在微信客户端
                        return true;

                    }
                }
            }

        }
        return false;
    }

    /**
     * Returning true subscribes this fragment to events, which is how the authorization code
     * reaches onReceiveEvent.
     */
    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * Acts only when the unbind screen returns RESULT_OK. Backing out without unbinding leaves the
     * row shown as bound.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.e("ThirdPartFragment","onFragmentResult: requestCode:" + requestCode +", resultCode:" + resultCode);
        if (resultCode == Activity.RESULT_OK) {
           switch (requestCode){
               case REQUEST_CODE_UNBOUND_WECHAT:
                   handleUnBoundWeChatResult();
                   break;
           }
        }
    }



    /**
     * Only the local status changes here, because UnboundWeChatFragment already cleared the global
     * user info before returning.
     */
    private void handleUnBoundWeChatResult(){
       //update your wechat status here.mWechatStatus
        mWechatStatus = STATUS_WECHAT_UNBOUND;
        updateWxStatusUI();
    }

    @Override
    public void onUnbindThloginSuccess(UnbindThloginResponseBean unbindThloginResponseBean) {
       //do notihing
    }

    @Override
    public void onUnbindThloginFail(String errorCode, String msg) {
       //do notihing
    }

    /**
     * showContent runs first, so the loading started in onReceiveEvent is cleared on every path.
     * Success needs a non-null payload and a header error_code starting with "10". For example,
     * "1000" updates the row, while "2001" leaves it unchanged and shows no message.
     */
    @Override
    public void onBindThloginSuccess(ThreePartyBindResponseBean threePartyBindResponseBean) {
        showContent();
        if (threePartyBindResponseBean != null && threePartyBindResponseBean.three_party_bind_response != null) {
            BaseResponseBean.HeaderBean headerBean = threePartyBindResponseBean.getHeader();
            if (headerBean != null && headerBean.getError_code() != null) {
                if (headerBean.getError_code().startsWith("10")) {
                    //绑定成功
                    showToast(getString(R.string.bind_success));
                    //更新信息
                    UserInfoResponseBean userInfoResponseBean = GlobalDataManager.getInstance().getUserInfo();
                    if (userInfoResponseBean != null && userInfoResponseBean.user_info_response != null) {
                        // three_login becomes just ["wx"], so a later getData would read the row
                        // as bound.
                        userInfoResponseBean.user_info_response.three_login = new ArrayList<>(Arrays.asList("wx"));
                        //存储个人信息
                        GlobalDataManager.getInstance().saveUserInfo(userInfoResponseBean);
                    }

                    //update your wechat status
                    mWechatStatus = STATUS_WECHAT_BOUND;
                    updateWxStatusUI();
                }
            }
        }
    }

    /**
     * Assumes mDatas already holds the row built by getData. Only item 0 is relabelled and
     * refreshed.
     */
    private void updateWxStatusUI(){
        String wxStatus = getWxStatus();
        OptionBean wxStatusOptionBean = mDatas.get(0);
        wxStatusOptionBean.mName = wxStatus;
        mAdapter.notifyItemChanged(0);
    }

    @Override
    public void onBindThloginFail(String errorCode, String msg) {
        showContent();
        showToast(msg);
    }
}
