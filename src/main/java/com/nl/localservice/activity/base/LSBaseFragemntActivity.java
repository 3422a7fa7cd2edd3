/*
 * Base fragment activity that keeps string values in a private preferences file named "Data" and
 * reports every pause and resume to the Umeng analytics agent. Subclasses share the three helpers
 * below, and each helper opens the same file on every call.
 */
package com.nl.localservice.activity.base;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;

import com.nl.base.app.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

public class LSBaseFragemntActivity extends BaseFragmentActivity {

    /**
     * Returns the stored string for key, or the given value when the key is absent.
     */
    public String readData(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences("Data", MODE_PRIVATE);
        return sharedPreferences.getString(key, value);
    }

    public boolean removeData(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences("Data", MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.remove(key);
        // commit writes to disk on the calling thread and returns false if the write fails.
        return editor.commit();
    }

    public boolean saveData(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences("Data", MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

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
