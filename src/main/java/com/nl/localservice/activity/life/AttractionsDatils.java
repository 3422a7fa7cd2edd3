/*
 * Shows one attraction's detail screen from the ChildAttractionsBean passed under "attractions",
 * then starts an AttractionsDetailTask. onCreate creates picPaths and detailsBean, binds views and
 * listeners, and fills the text fields before it starts the task. When the task reports OK,
 * listener turns each cover path in detailsBean into a picture address in picPaths and gives the
 * pager a new adapter. A pull-down refresh waits three seconds, empties picPaths and runs the task
 * again, while clicks open the map, the picture gallery or the comment screen.
 */
package com.nl.localservice.activity.life;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskListener;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;
import com.nl.localservice.R;
import com.nl.localservice.activity.base.LSBaseActivity;
import com.nl.localservice.attrview.PullRefreshLayout;
import com.nl.localservice.attrview.PullRefreshLayout.OnRefreshListener;
import com.nl.localservice.attrview.RatingBarView;
import com.nl.localservice.bean.AttractionsDatailsBean;
import com.nl.localservice.bean.ChildAttractionsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 景点详细内容
 */
public class AttractionsDatils extends LSBaseActivity implements OnClickListener, OnRefreshListener {
	private ScrollView scrollView;
	private LinearLayout commentLayout;
	PullRefreshLayout refreshLayout;
	private ImageView backButton;
	private Button outsideBuyButton,insideBuyButton;
	private TextView outsideBuyText,insideBuyText;
	private ImageView locateIcon;
	
	ViewPager viewPager;
	private TextView nameView;
	private TextView descView;
	private TextView commentCountView;
	private TextView contactNameView;
	private TextView addressView;
	private RatingBarView ratingBar;// 设置好评率的等级
	
	/**
	 * Created as an ArrayList in onCreate, which makes the cast in onClick hold; listener appends
	 * to it and onRefresh clears it.
	 */
	List<String> picPaths;
	int attractionId;
	/**
	 * Starts empty in onCreate; listener reads its cover list once the task reports OK.
	 */
	AttractionsDatailsBean detailsBean;
	private TaskListener listener = new TaskListener() {

		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {

		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			if (result == TaskResult.OK) {
				// Appends instead of replacing, so onRefresh clears picPaths before reloading to
				// keep a refresh from adding the same paths twice.
				for (int i = 0; i < detailsBean.getCover().size(); i++) {
					String picPath = "http://server.example/files"+detailsBean.getCover().get(i);
					picPaths.add(picPath);
				}
				// Sets a new adapter instead of notifying the old one.
				AttractionsPagerAdapter pagerAdapter = new AttractionsPagerAdapter(AttractionsDatils.this);
				viewPager.setAdapter(pagerAdapter);
			} else if (result == TaskResult.CANCELLED) {
				showToast("网络异常，请稍后再试！");
			} else{
				showToast("获取失败，请重新获取！");
			}
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {

		}

		@Override
		public void onCancelled(GenericTask task) {

		}
	};
	
	
	/**
	 * 通过跳转带过来的参数中获取到详细信息
	 */
	private void fillDetails(){
		// The list screen puts this bean under "attractions" when a row is tapped.
		ChildAttractionsBean attraction = (ChildAttractionsBean) getIntent().getSerializableExtra("attractions");
		// The cast to int drops any fractional part of the level.
		ratingBar.setStarCount((int) attraction.getLevel());// 设置星级
		nameView.setText(attraction.getName());
		descView.setText(attraction.getDesc());// 景点详细介绍
		contactNameView.setText(attraction.getName());
		// Sets an adapter before any picture has loaded, so the pager has one while picPaths is
		// still empty.
		AttractionsPagerAdapter pagerAdapter = new AttractionsPagerAdapter(AttractionsDatils.this);
		viewPager.setAdapter(pagerAdapter);
		
		commentCountView.setText(attraction.getCommentNum()+"人评价");
		// Kept for the comment screen, which receives it as "attraction_ID".
		attractionId = attraction.getId();
	}
	private void setListeners() {
		backButton.setOnClickListener(this);
		locateIcon.setOnClickListener(this);
		refreshLayout.setOnRefreshListener(this);
		commentLayout.setOnClickListener(this);
	}
	
	/**
	 * 通过ID找到所有的控件
	 */
	private void bindViews() {
		scrollView = (ScrollView) findViewById(R.id.datails_scrollview);
		refreshLayout = (PullRefreshLayout) findViewById(R.id.datails_PullrefreshLayout);
		refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.DKGRAY,Color.MAGENTA);
		TextView titleTextView = (TextView) findViewById(R.id.tvTitle);// 设置title文字
		titleTextView.setText(getResources().getString(R.string.attractions_datils));
		refreshLayout.setRefreshStyle(3);
		commentLayout = (LinearLayout) findViewById(R.id.datils_ll_plbj);
		ratingBar = (RatingBarView) findViewById(R.id.datails_rating);
		ratingBar.setmClickable(false);// 设置好评星级不可点击
		backButton = (ImageView) findViewById(R.id.imgBack);
		viewPager = (ViewPager) findViewById(R.id.datails_ViewPager);// 图片浏览
		locateIcon = (ImageView) findViewById(R.id.datils_iv_dingwei);
		commentCountView = (TextView) findViewById(R.id.datils_tx_pjgy);
		descView = (TextView) findViewById(R.id.datails_tx_spjs);
		nameView = (TextView) findViewById(R.id.datails_tx_spmc);
		//********************************************联系信息
		contactNameView = (TextView) findViewById(R.id.datils_tx_sjxx_mz);
		addressView = (TextView) findViewById(R.id.datails_tx_sjxx_dz);
		//******************************************购买数量
		insideBuyButton = (Button) findViewById(R.id.datils_bt_buynei);// 套内购买
		insideBuyText = (TextView) findViewById(R.id.datils_tx_buynei);
		
		outsideBuyText = (TextView) findViewById(R.id.datails_tx_buywai);
		outsideBuyButton = (Button) findViewById(R.id.datils_bt_buywai);// 套外购买
	}

	/**
	 * 加载详细信息
	 */
	protected void loadDetails() {
		// Runs on the thread pool, and the outcome arrives in listener.
		AttractionsDetailTask task = new AttractionsDetailTask(AttractionsDatils.this);
		task.setListener(listener);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new TaskParams());

	}

	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.imgBack:
			finish();
			break;
		case R.id.datils_iv_dingwei:
			Intent intent = new Intent(AttractionsDatils.this, MapModelActivity.class);
			startActivity(intent);

			break;
		case R.id.datils_iv_head:
			// Opens the gallery only when picture paths have been loaded; otherwise a toast says
			// that none were found.
			if (picPaths.size() > 0) {
				Intent galleryIntent = new Intent(AttractionsDatils.this, AttractionsPicture.class);
				galleryIntent.putStringArrayListExtra("picPath_List", (ArrayList<String>) picPaths);
				startActivity(galleryIntent);
			}else{
				showToast("没有获取到的图片");
			}
			break;
		case R.id.datils_ll_plbj:
			Intent commentIntent = new Intent(AttractionsDatils.this, EvaluationActivity.class);
			commentIntent.putExtra("attraction_ID", attractionId);
			startActivity(commentIntent);
			break;

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attractionsdatils);
		// Both objects must exist before loadDetails, since listener writes into picPaths and
		// reads detailsBean.
		picPaths = new ArrayList<String>();
		detailsBean = new AttractionsDatailsBean();
		bindViews();
		setListeners();
		fillDetails();
		loadDetails();
	}

	
	/************下拉刷新：延时后清空图片并重新加载*************/
	@Override
	public void onRefresh() {
		// The Handler is created on the main thread, so the delayed body runs where views may be
		// changed; nothing reloads until 3000 ms have passed.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				picPaths.clear();
				// Tells the pager that its data changed, right after the clear.
				viewPager.getAdapter().notifyDataSetChanged();
				loadDetails();
				// The spinner stops right after the task starts, not when it ends, because
				// loadDetails returns at once.
				refreshLayout.setRefreshing(false);
		}
	}, 3000);
	}
}
