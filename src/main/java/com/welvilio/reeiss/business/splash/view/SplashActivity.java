package com.welvilio.reeiss.business.splash.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.home.view.MainActivity;
import com.welvilio.reeiss.business.login.view.LoginActivity;
import com.welvilio.reeiss.common.utils.SharePrefUtil;
import com.welvilio.reeiss.common.utils.StringUtils;

/**
 * Launcher: goes on to MainActivity when a session id is stored (logged in), else to
 * LoginActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infra_activity_splash);
        // Only presence is tested: any non-empty stored sessionId counts as logged in.
        String sessionId = SharePrefUtil.getString("sessionId", "");
        Class<?> next = StringUtils.isNotEmpty(sessionId) ? MainActivity.class : LoginActivity.class;
        startActivity(new Intent(this, next));
        // Finished right away so Back from the next screen does not return here.
        finish();
    }
}
