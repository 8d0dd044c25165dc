/*
 * Shows the splash layout and makes OpenSans-Light stand in for the four default typeface families
 * through BaseActivity.setDefaultFont. One second later it calls getIntent with Main2Activity and
 * then finishes itself.
 */
package com.selmerel.android.Activity;

import android.os.Bundle;
import android.os.Handler;

import com.selmerel.android.R;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        BaseActivity.setDefaultFont(this, "DEFAULT", "OpenSans-Light.ttf");
        BaseActivity.setDefaultFont(this, "MONOSPACE", "OpenSans-Light.ttf");
        BaseActivity.setDefaultFont(this, "SERIF", "OpenSans-Light.ttf");
        BaseActivity.setDefaultFont(this, "SANS_SERIF", "OpenSans-Light.ttf");

        // postDelayed takes milliseconds, so the one-second delay is multiplied by 1000 below.
        int secondsDelayed = 1;
        new Handler().postDelayed(new Runnable() {
            public void run() {

                getIntent(Main2Activity.class);

                finish();
            }
        }, secondsDelayed * 1000);
    }
}
