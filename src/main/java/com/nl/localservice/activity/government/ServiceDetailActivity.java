/*
 * Shows one service entry in a web view. The "id" extra from the launching intent is appended to
 * the detail page request, and the back button finishes the activity.
 */
package com.nl.localservice.activity.government;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nl.base.app.web.BaseWebView;
import com.nl.localservice.R;
import com.nl.localservice.activity.base.LSBaseActivity;

public class ServiceDetailActivity
  extends LSBaseActivity
  implements View.OnClickListener
{
  private BaseWebView webView;
  private String serviceId;
  private ImageView backImage;
  private TextView titleView;
  
  @Override
  public void onClick(View view)
  {
    // Only the back image is handled; any other view falls through to default.
    switch (view.getId())
    {
    case R.id.imgBack: 
      finish();
      break;
    default: 
      break;
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_service_detail);
    this.backImage = ((ImageView)findViewById(R.id.imgBack));
    this.backImage.setOnClickListener(this);
    this.titleView = ((TextView)findViewById(R.id.tvTitle));
    this.webView = ((BaseWebView)findViewById(R.id.webviewService));
    if (getIntent().getStringExtra("id") != null) {
      this.serviceId = getIntent().getStringExtra("id");
    }
    this.titleView.setText("百科详情");
    // The page is decoded as GB2312 whenever it declares no encoding of its own.
    this.webView.getSettings().setDefaultTextEncodingName("gb2312");
    this.webView.loadUrl("http://portal.example/site/inter/baike/baike_view.php?id=" + this.serviceId);
  }
}
