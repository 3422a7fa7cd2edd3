/*
 * Because this extends BaseActivity, screens built on it also join RunningActivityTask and get the
 * toast and progress-dialog helpers alongside the MobclickAgent calls.
 */
package com.nl.localservice.activity.base;

import com.nl.base.app.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Base for plain activities. It reports each screen's pause and resume to Umeng.
 */
public class LSBaseActivity extends BaseActivity {

    @Override
    protected void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onResume(this);
    }
}
