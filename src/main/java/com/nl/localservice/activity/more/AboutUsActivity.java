/*
 * Shows the about screen from the about_us layout and looks up its three text views, which keep
 * whatever text the layout gives them.
 */
package com.nl.localservice.activity.more;

import android.os.Bundle;
import android.widget.TextView;

import com.nl.base.app.BaseActivity;
import com.nl.localservice.R;

/**
 * 关于我们页面
 */
public class AboutUsActivity extends BaseActivity {

	private TextView versionView, copyrightView, productView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		initViews();
	}

	void initViews() {
		versionView = (TextView) findViewById(R.id.abs_version_tv);
		copyrightView = (TextView) findViewById(R.id.abs_copy_tv);
		productView = (TextView) findViewById(R.id.abs_product_tv);
	}
}
