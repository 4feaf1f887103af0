package com.welvilio.reeiss.business.splash.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.welvilio.reeiss.R;

/**
 * The promotion ("activity") page opened from a banner tap by a logged-in user.
 */
public class ActivityPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infra_activity_page);
        ((TextView) findViewById(R.id.base_tv_title)).setText(R.string.infra_activity_page_title);
        findViewById(R.id.base_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only closes this page. Whatever opened it stays beneath.
                finish();
            }
        });
    }
}
