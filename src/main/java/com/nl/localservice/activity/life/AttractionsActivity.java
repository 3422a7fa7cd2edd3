/*
 * Shows a list of attractions under a header carousel of child-attraction images. onCreate builds
 * the views and starts a background load. When the load finishes, its listener publishes the list
 * to Apps, builds the header pager and binds the list adapter, or shows a toast if the list is
 * empty. A worker thread posts message 3 to the handler every five seconds while running is true,
 * which auto-advances the pager. onPageSelected keeps currentPage in step, so the dots and image
 * taps follow the visible page.
 */
package com.nl.localservice.activity.life;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskListener;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;
import com.nl.base.utils.AppUtils;
import com.nl.localservice.Apps;
import com.nl.localservice.R;
import com.nl.localservice.activity.base.LSBaseActivity;
import com.nl.localservice.adapter.AttractionsAdapter;
import com.nl.localservice.bean.AttractionsBean;
import com.nl.localservice.bean.ChildAttractionsBean;
import com.nl.localservice.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AttractionsActivity extends LSBaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	private TextView titleView;
	private ListView attractionsList;
	private ImageView backButton;
	private AttractionsAdapter adapter;
	private View headerView;
	private LayoutInflater inflater;
	ViewPager topPager;
	private LinearLayout dotsLayout;
	List<AttractionsBean> attractions = new ArrayList<AttractionsBean>();
	List<ChildAttractionsBean> childAttractions = new ArrayList<ChildAttractionsBean>();
	List<View> pageViews = new ArrayList<View>();
	/**
	 * Index of the selected header page, read by updateDots and by image taps to pick which child
	 * attraction to open.
	 */
	int currentPage = 0;
	/**
	 * Loop flag for the auto-advance thread; once onDestroy sets it false, the loop ends after its
	 * current sleep.
	 */
	boolean running = true;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// advance the top pager, wrapping around at the end
			case 3:
				// With three child attractions, item 2 goes back to 0; any other item n moves to n
				// + 1.
				if (topPager.getCurrentItem() == childAttractions.size() - 1) {
					topPager.setCurrentItem(0);
				} else {
					topPager.setCurrentItem(topPager.getCurrentItem() + 1);
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Shows a progress dialog while the attractions task runs and turns the loaded lists into the
	 * header and list views when it finishes.
	 */
	private TaskListener taskListener = new TaskListener() {

		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onCancelled(@SuppressWarnings("rawtypes") GenericTask task) {
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			if (attractions != null && attractions.size() > 0) {
				// Shares the loaded list with other code through the static field on Apps.
				Apps.attractionList = attractions;

				setupHeader();
				setupListAdapter();
			} else {
				AppUtils.showToast(AttractionsActivity.this, "暂无相关信息");
			}

			// Runs after both branches, so the dialog opened in onPreExecute is closed whether or
			// not data arrived.
			dismissProgressDialog();
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void onPreExecute(GenericTask task) {
			showProgressDialog("加载中请等待");
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void onProgressUpdate(GenericTask task, Object param) {
		}

	};

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tvTitle);
		attractionsList = (ListView) findViewById(R.id.lvAttractions);
		backButton = (ImageView) findViewById(R.id.imgBack);
		backButton.setOnClickListener(this);

		inflater = this.getLayoutInflater();
		// Inflated without a parent; setupHeader attaches it to the list only when there are child
		// attractions.
		headerView = inflater.inflate(R.layout.view_attractions_list_head, null);

		topPager = (ViewPager) headerView.findViewById(R.id.vpAttractionsTop);

		// pager height is 60% of the screen width
		ViewGroup.LayoutParams layoutParams = topPager.getLayoutParams();
		// A screen width of 1080 px gives a pager height of 648 px.
		layoutParams.height = (int) (AppUtils.getScreenWidth(this) * 0.6);
		topPager.setLayoutParams(layoutParams);
		dotsLayout = (LinearLayout) headerView
				.findViewById(R.id.lyAttractionsTopBottom);

		View footer = inflater.inflate(R.layout.view_attractions_list_footer,
				null);
		// The footer is added once here, before any adapter is set on the list.
		attractionsList.addFooterView(footer);
	}

	private void loadAttractions() {
		titleView.setText("景点");
		// A new task is created on each call, and its results reach the views through
		// taskListener.
		AttractionsTask task = new AttractionsTask(this);
		task.setListener(taskListener);
		// Each load runs on Android's shared thread pool.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new TaskParams());

	}

	/**
	 * Builds one page per child attraction, then the pager, dots and header, and starts the
	 * auto-advance thread; it does nothing while the list is empty.
	 */
	final void setupHeader() {
		if (childAttractions != null && childAttractions.size() > 0) {

			for (int i = 0; i < childAttractions.size(); i++) {
				View view = inflater.inflate(
						R.layout.item_attractions_listview_head, null);
				ImageView image = (ImageView) view
						.findViewById(R.id.imgViewPagerList);
				// The tag holds the same full image URL that is passed to the loader.
				image.setTag("http://media.example/files"
						+ childAttractions.get(i).getPicPath());
				ImageLoader.loadImage("http://media.example/files"
						+ childAttractions.get(i).getPicPath(), image);
				image.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Opens the currently selected page's attraction, taken from currentPage
						// rather than the loop index, and passes it in the bundle under the key
						// "attractions".
						Intent intent = new Intent(AttractionsActivity.this,
								AttractionsDatils.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("attractions",
								childAttractions.get(currentPage));
						intent.putExtras(bundle);
						startActivity(intent);
					}

				});

				pageViews.add(view);

			}
			setupPager();
			updateDots();

			// The header goes into the list only after its pager and dots are ready.
			attractionsList.addHeaderView(headerView);

			// Sends message 3 every 5000 ms; the handler then changes the page on the thread that
			// created it.
			new Thread(new Runnable() {

				@Override
				public void run() {
					while (running) {
						SystemClock.sleep(5000);
						handler.sendEmptyMessage(3);
					}
				}
			}).start();
		}
	}

	private void setupPager() {
		// Serves the prebuilt pageViews directly: each position maps to the view at that index,
		// and that view is also the key object, which isViewFromObject checks by identity.
		PagerAdapter pagerAdapter = new PagerAdapter() {

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(pageViews.get(position));

			}

			@Override
			public void finishUpdate(View container) {
			}

			@Override
			public int getCount() {
				return pageViews.size();
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(pageViews.get(position), 0);

				return pageViews.get(position);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public void restoreState(Parcelable state, ClassLoader loader) {
			}

			@Override
			public Parcelable saveState() {
				return null;
			}

			@Override
			public void startUpdate(View container) {
			}
		};

		topPager.setAdapter(pagerAdapter);

		topPager.setOnPageChangeListener(this);
	}

	// 创建点点
	private void updateDots() {

		// Clears the old dots first, so repeated calls from onPageSelected don't stack them.
		dotsLayout.removeAllViews();
		for (int i = 0; i < pageViews.size(); i++) {
			ImageView dot = new ImageView(this);
			dot.setPadding(0, 0, 10, 0);

			if (currentPage == i) {
				// 选中的图片
				dot.setImageResource(R.drawable.piont_selected_bg);
			} else {
				// 非选中的图片
				dot.setImageResource(R.drawable.piont_unselected_bg);
			}
			dotsLayout.addView(dot);
		}

	}

	@SuppressLint("SimpleDateFormat")
	final void setupListAdapter() {
		// The adapter gets the same list object that was published to Apps.
		adapter = new AttractionsAdapter(this, attractions);
		attractionsList.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBack:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attractions);
		initViews();
		// Runs here before loadAttractions, and again from the task listener once loading
		// finishes.
		setupHeader();
		loadAttractions();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets the auto-advance thread's loop exit.
		running = false;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Takes the pager's current item rather than the position argument, then redraws the dots
		// to match.
		currentPage = topPager.getCurrentItem();
		// 切换点点
		updateDots();

	}
}
