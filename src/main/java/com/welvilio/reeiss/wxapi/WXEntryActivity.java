package com.welvilio.reeiss.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvilio.reeiss.RsztApplication;
import com.welvilio.reeiss.business.login.view.LoginActivity;
import com.welvilio.reeiss.common.utils.EventBusUtils;
import com.welvilio.reeiss.common.utils.MessageWrap;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat callback screen (<package>.wxapi.WXEntryActivity, the name the WeChat SDK calls back).
 * It receives the result of the SendAuth request and hands the auth code on to whichever screen
 * started it, as RsztApplication's flag says: 1 login (LoginActivity reads the "wxcode" extra),
 * 2 account binding (ThirdPartFragment takes event 10). It has no layout and closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same app id the login and binding screens register with.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // The response arrives in this intent; handleIntent passes it to onResp.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the latest callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Denied or cancelled authorisations only close this screen.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            String code = ((SendAuth.Resp) baseResp).code;
            // Any value other than 1 or 2 drops the code.
            int from = RsztApplication.getInstance().getLoginOrMyCenterWchat();
            if (from == 1) {
                // LoginActivity logs in with the code from initView, so it is started afresh.
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("wxcode", code);
                // CLEAR_TOP removes the screens stacked above an existing LoginActivity.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (from == 2) {
                EventBusUtils.post(new MessageWrap<>(10, code));
            }
        }
        // Closes after every response, whether it succeeded or not, so this screen never stays
        // open.
        finish();
    }
}
