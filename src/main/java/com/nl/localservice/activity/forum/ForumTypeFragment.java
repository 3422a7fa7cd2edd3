/*
 * Forum screen that loads the forum categories in the background, then builds one radio-button tab
 * and one ForumListView page per category and keeps the tab strip and the ViewPager in step.
 * onCreateView inflates the layout once and starts ForumModuleTask. Its listener calls createTabs,
 * which fills tabButtons, then initPageViews and initPagerAdapter. Tab clicks move the pager and
 * page swipes check the matching tab; both update currentIndex and scrollForward before
 * scrollToTab scrolls the strip. tabButtons and pageViews share indexes with forumTypes, so all
 * three must keep the same length and order.
 */
package com.nl.localservice.activity.forum;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nl.base.app.BaseFragment;
import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskListener;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;
import com.nl.base.utils.AppUtils;
import com.nl.localservice.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ForumTypeFragment extends BaseFragment implements
		OnPageChangeListener {

	private HorizontalScrollView tabScroll;
	private RadioGroup tabGroup;
	ViewPager viewPager;
	View loadingView;
	private ImageView backImage;
	/**
	 * Set in loadForumTypes before the task starts. createTabs sizes each tab at one fifth of it,
	 * and scrollToTab uses it for scroll offsets.
	 */
	private int screenWidth;
	/**
	 * Index of the selected tab and page. It starts at 0, which matches tab 0 being checked at the
	 * end of createTabs.
	 */
	int currentIndex;
	/**
	 * Each row must carry "text", the tab label, and "id", which is passed to that category's
	 * ForumListView.
	 */
	List<Map<String, Object>> forumTypes = new ArrayList<Map<String, Object>>();
	ArrayList<View> pageViews = new ArrayList<View>();
	List<RadioButton> tabButtons = new ArrayList<RadioButton>();
	// 是否是向前滑动
	boolean scrollForward = true;

	TaskListener taskListener = new TaskListener() {

		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {

		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {

		}

		@Override
		public void onCancelled(GenericTask task) {

		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			// Hidden before the result is checked, so errors also clear the spinner.
			loadingView.setVisibility(View.GONE);
			if (result == TaskResult.OK) {
				// With no categories, no tabs or pages are built and no pager adapter is ever set.
				if (forumTypes != null && forumTypes.size() > 0) {
					createTabs();
				}
			} else if (result == TaskResult.NET_ERROR) {
				showToast("网络连接异常，请检测网络连接");
				return;
			} else if (result == TaskResult.IO_ERROR) {
				showToast("获取网络数据异常");
			}
		}

	};

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Reselecting the current page does nothing. Otherwise the direction is recorded first,
		// because scrollToTab reads it.
		if (position != currentIndex) {
			if (position > currentIndex) {
				scrollForward = true;
			} else if (position < currentIndex) {
				scrollForward = false;
			}
			// Checking the button makes the RadioGroup uncheck the previous one, and checkListener
			// recolours both.
			tabButtons.get(position).setChecked(true);
			currentIndex = position;
			scrollToTab(position);
		}

	}

	private CompoundButton.OnCheckedChangeListener checkListener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			RadioButton radioButton = (RadioButton) buttonView;
			// Fires for both the newly checked and the just-unchecked button, so only the selected
			// tab is orange.
			if (isChecked) {
				radioButton.setTextColor(mContext.getResources().getColor(
						R.color.orange));
			} else {
				radioButton.setTextColor(mContext.getResources().getColor(
						R.color.dark));
			}

		}
	};

	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			RadioButton curButton = (RadioButton) v;
			int index = -1;
			// Identity search. This listener is only attached to buttons in tabButtons, so a match
			// is found.
			for (int i = 0; i < tabButtons.size(); i++) {
				if (tabButtons.get(i) == curButton) {
					index = i;
					break;
				}
			}
			if (index != currentIndex) {
				if (index > currentIndex) {
					scrollForward = true;
				} else if (index < currentIndex) {
					scrollForward = false;
				}
				// currentIndex is updated before setCurrentItem. The onPageSelected that follows
				// then sees position == currentIndex and does not scroll again.
				currentIndex = index;
				scrollToTab(index);
				viewPager.setCurrentItem(index);
			}
		}
	};

	/**
	 * 为viewPager添加页面切换监听器
	 */
	private void initPageListener() {
		// initPagerAdapter sets the same listener again; setOnPageChangeListener keeps only one
		// listener, so the later call replaces it with itself.
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * 切换tab时滚动标签栏,使当前tab可见
	 * 
	 * @param currentTabIndex
	 */
	final void scrollToTab(int currentTabIndex) {
		// preWidth sums tabs 0 to currentTabIndex inclusive, so it is the right edge of the
		// selected tab. afterWidth is the total width of the tabs after it. Both use measured
		// widths, which are only valid after layout.
		int preWidth = 0;
		for (int i = 0; i <= currentTabIndex; i++) {
			preWidth += tabButtons.get(i).getMeasuredWidth();
		}
		int afterWidth = 0;
		for (int i = currentTabIndex + 1; i < tabButtons.size(); i++) {
			afterWidth += tabButtons.get(i).getMeasuredWidth();
		}
		// The target preWidth - screenWidth + screenWidth / 3 puts the selected tab's right edge
		// two thirds across the screen. Example: screenWidth 1080 and tabs 216 wide. Selecting
		// index 5 gives preWidth 1296, which is greater than 1080, so the strip scrolls to 576 and
		// the edge lands at 720.
		if (scrollForward) {// 向前滑动
			if (preWidth > screenWidth) {
				tabScroll.smoothScrollTo(preWidth - screenWidth + screenWidth
						/ 3, 0);
			}
		} else {// 向后滑动
			// Both backward branches use the same target. Together they scroll only when the tabs
			// after the selection span at least two thirds of the screen, e.g. 720 of 1080 px.
			// HorizontalScrollView clamps a negative target to 0.
			if (afterWidth >= screenWidth) {
				tabScroll.smoothScrollTo(preWidth - screenWidth + screenWidth
						/ 3, 0);
			} else if (afterWidth >= (screenWidth - screenWidth / 3)) {

				tabScroll.smoothScrollTo(preWidth - screenWidth + screenWidth
						/ 3, 0);
			}
		}
	}

	private void findViews() {
		// Must run after mView is inflated, since the lookups go through the fragment's
		// findViewById. The back arrow is hidden on this screen.
		loadingView = findViewById(R.id.forum_loading);
		backImage = (ImageView) findViewById(R.id.imgBack);
		backImage.setVisibility(View.GONE);
		tabScroll = (HorizontalScrollView) findViewById(R.id.forum_HS);
		tabGroup = (RadioGroup) findViewById(R.id.forum_RG);
		viewPager = (ViewPager) findViewById(R.id.forum_VP);
	}

	/**
	 * 根据查询的items填充数据
	 */
	private void initPageViews() {
		// Each ForumListView starts its own load in its constructor, so every category is fetched
		// up front, not when its page is first shown.
		for (int i = 0; i < forumTypes.size(); i++) {
			// 每个类别创建一个列表
			ForumListView view = new ForumListView(mContext, forumTypes.get(i)
					.get("id").toString());
			pageViews.add(view);
		}
		initPagerAdapter();
	}

	/**
	 * 初始化PagerView
	 */
	private void initPagerAdapter() {
		// 填充ViewPager的数据适配器
		PagerAdapter pagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself, so the key and the view are the
				// same object.
				return view == object;
			}

			@Override
			public int getCount() {
				return pageViews.size();
			}

			// Pages stay in pageViews for the fragment's life. The pager only detaches and
			// reattaches them, so each list keeps its loaded data.
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(pageViews.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(pageViews.get(position), 0);
				return pageViews.get(position);
			}

			@Override
			public void finishUpdate(View container) {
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
		// Set only after pageViews is full; getCount reads the list size on each call.
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * 生成类别tab数据
	 */
	final void createTabs() {
		// Each tab is a fifth of the screen wide, so five fit before the strip must scroll. A 1 px
		// divider goes between neighbouring tabs but not after the last one.
		for (int i = 0; i < forumTypes.size(); i++) {
			RadioButton newtabButton = new RadioButton(mView.getContext());
			tabButtons.add(newtabButton);
			newtabButton.setTextSize(15);
			newtabButton.setText(forumTypes.get(i).get("text").toString());
			newtabButton.setSingleLine();
			newtabButton.setPadding(10, 0, 10, 0);
			// A transparent button drawable removes the radio circle, so only the text shows.
			newtabButton.setButtonDrawable(android.R.color.transparent);
			newtabButton.setGravity(Gravity.CENTER);
			newtabButton.setTextColor(mContext.getResources().getColor(
					R.color.dark));
			newtabButton.setLayoutParams(new LayoutParams(screenWidth / 5,
					LayoutParams.WRAP_CONTENT));
			tabGroup.addView(newtabButton);
			// Attached before the check at the end of this method, so that check turns tab 0
			// orange.
			newtabButton.setOnCheckedChangeListener(checkListener);
			newtabButton.setOnClickListener(clickListener);
			if (forumTypes.size() - 1 > i) {
				View view = new View(mContext);
				view.setBackgroundColor(mContext.getResources().getColor(
						R.color.dark));
				view.setLayoutParams(new LayoutParams(1,
						LayoutParams.MATCH_PARENT));
				tabGroup.addView(view);
			}
		}
		// Needs at least one category; onPostExecute only calls createTabs when forumTypes is not
		// empty.
		tabButtons.get(0).setChecked(true);
		initPageViews();
	}

	/**
	 * 查询类别数据
	 */
	private void loadForumTypes() {
		// Skips the request when categories are already loaded.
		if (forumTypes == null || forumTypes.size() <= 0) {
			screenWidth = AppUtils.getScreenWidth(mContext);
			ForumModuleTask task = new ForumModuleTask(ForumTypeFragment.this);
			task.setListener(taskListener);
			TaskParams params = new TaskParams();
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated view is kept across calls. On reuse it is detached from its old parent so
		// it can be returned again, and nothing is reloaded.
		if (mView == null) {
			mView = inflater.inflate(R.layout.activity_forum, null);
			mContext = mView.getContext();
			TextView title = (TextView) findViewById(R.id.tvTitle);
			title.setText("论坛");
			findViews();
			initPageListener();
			loadForumTypes();
		} else {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		}
		// Shown on every call, including when the cached view is reused.
		showToast("稍后开放，敬请期待！");
		return mView;
	}

}
