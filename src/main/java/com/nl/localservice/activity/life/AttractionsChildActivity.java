/*
 * Lists the attractions of one category, chosen by the "cid" and "childName" intent extras, under
 * three drop-down filter tabs above a pull-to-load list. initData marks the default entry in each
 * filter list and starts the first load. Each load runs a ChildAttractionsTask whose completion
 * goes to listener, which builds the list adapter on page 1 and refreshes it on later pages. The
 * page field is shared by load-more, the classification filter and listener, which steps it back
 * when a later page fails. Each filter popup is built on the first tap of its tab and reused after
 * that.
 */
package com.nl.localservice.activity.life;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskListener;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;
import com.nl.localservice.Apps;
import com.nl.localservice.R;
import com.nl.localservice.activity.base.LSBaseActivity;
import com.nl.localservice.adapter.AreaAdapter;
import com.nl.localservice.adapter.ChildAttractionsAdapter;
import com.nl.localservice.attrview.PullRefreshListView;
import com.nl.localservice.attrview.PullRefreshListView.PullRefreshListViewListener;
import com.nl.localservice.attrview.AttrGridView;
import com.nl.localservice.bean.AreaBean;
import com.nl.localservice.bean.ChildAttractionsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 景点分类列表页
 *
 */
public class AttractionsChildActivity extends LSBaseActivity implements OnClickListener {
	private TextView titleView;
	private ImageView backButton;
	PullRefreshListView listView;
	View loadingView;
	/**
	 * Backing list for the list adapter; listener hands it to the adapter, and row clicks index
	 * into it.
	 */
	List<ChildAttractionsBean> attractions = new ArrayList<ChildAttractionsBean>();
	ChildAttractionsAdapter adapter;
	private RelativeLayout areaLayout, typeLayout;
	ImageView areaArrow,typeArrow;
	TextView areaTab,typeTab;
	private RelativeLayout classificationLayout;
	TextView classificationTab;
	ImageView classificationArrow;
	/**
	 * Each popup stays null until its tab is first tapped; onClick uses that null to choose
	 * between building a popup and reusing it.
	 */
	PopupWindow areaPopup,typePopup,classificationPopup;
	private AttrGridView areaGrid,typeGrid,classificationGrid;
	AreaAdapter areaAdapter, typeAdapter,classificationAdapter;
	/**
	 * initData replaces areas and types with the Apps lists themselves, so marks set on their
	 * entries are seen by anything else holding those same lists.
	 */
	List<AreaBean> areas = new ArrayList<AreaBean>();
	List<AreaBean> types = new ArrayList<AreaBean>();
	/**
	 * Unlike areas and types, this is filled with new AreaBean copies, so its marks stay local to
	 * this screen.
	 */
	List<AreaBean> classifications = new ArrayList<AreaBean>();
	/**
	 * Category id now shown; the classification grid compares against it so that picking the same
	 * entry again starts no reload.
	 */
	int selectedId;
	/**
	 * 1-based number of the latest page asked for; onLoadMore increments it and a new
	 * classification resets it to 1.
	 */
	int page = 1;

	/**
	 * Receives the end of every list task, whether loadAttractions or the classification grid
	 * started it.
	 */
	TaskListener listener = new TaskListener() {

		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {

		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			// Stops the list's load-more state on every completion, success or failure.
			listView.stopLoadMore();
			// Page 1 builds a new adapter through setupListView, which also wires load-more and
			// row clicks; an empty first page only hides the spinner, so neither listener is
			// attached.
			if(page == 1){
				 if (attractions != null && attractions.size() > 0) {
					 loadingView.setVisibility(View.GONE);
					 setupListView();
				 } else {
					 loadingView.setVisibility(View.GONE);
				 }
			}else{
				 // adapter is set here because page only passes 1 through onLoadMore, which is
				 // wired in setupListView right after the adapter is created.
				 adapter.setItems(attractions);
			}
			// A failed later page is asked for again on the next load-more.
			if (result != TaskResult.OK && page > 1) {
				// For example, a failed page 3 leaves page at 2, and the next onLoadMore moves it
				// back to 3.
				page--;
			}
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {

		}

		@Override
		public void onCancelled(GenericTask task) {

		}
	};

	// 获取控件
	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.imgBack);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tvTitle);
		loadingView = findViewById(R.id.loading);
		listView = (PullRefreshListView) findViewById(R.id.lvAttractionsChild);
		// Turns on the pull-up load-more footer; the callback it fires is set later in
		// setupListView.
		listView.setPullLoadEnable(true);

		areaLayout = (RelativeLayout) findViewById(R.id.rlArea);
		typeLayout = (RelativeLayout) findViewById(R.id.rlType);
		areaLayout.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		areaArrow = (ImageView) findViewById(R.id.imgAreaDownMenu);
		typeArrow = (ImageView) findViewById(R.id.imgTypeDownMenu);
		areaTab = (TextView)findViewById(R.id.tvAreaTab);
		typeTab = (TextView)findViewById(R.id.tvTypeTab);
		
		classificationLayout = (RelativeLayout) findViewById(R.id.rlClassification);
		classificationLayout.setOnClickListener(this);
		classificationTab = (TextView)findViewById(R.id.tvClassificationTab);
		classificationArrow = (ImageView) findViewById(R.id.imgClassificationDownMenu);
	}

	// 初始化数据
	private void initData() {
		// The area tab starts on the city-wide label, and the first area entry is the one marked
		// selected.
		areaTab.setText("全城");
		if(Apps.provinces != null && Apps.provinces.size() > 0){
			// Shares the list with Apps instead of copying it; state 0 on every entry and then 1
			// on index 0 leaves the first entry as the only selected one.
			areas = Apps.provinces;
			for(int i=0 ; i<areas.size() ; i++){
				areas.get(i).setState(0);
			}
			areas.get(0).setState(1);
		}
		if(Apps.districts != null && Apps.districts.size() > 0){
			types = Apps.districts;
			for(int i=0 ; i<types.size() ; i++){
				types.get(i).setState(0);
			}
			types.get(0).setState(1);
		}
		
		// The category name from the intent titles both the screen and the classification tab;
		// without it, both keep their layout text.
		if(getIntent().getStringExtra("childName") != null){
			titleView.setText(getIntent().getStringExtra("childName"));
			classificationTab.setText(getIntent().getStringExtra("childName"));
		}
		if(Apps.attractionList != null && Apps.attractionList.size() > 0){
			AreaBean classification = null;
			// Copies only the id and name of each global attraction category into a new AreaBean,
			// so the grid adapter can show them the same way as areas.
			for(int i=0 ; i<Apps.attractionList.size() ; i++){
				classification = new AreaBean();
				classification.setId(Apps.attractionList.get(i).getId());
				classification.setName(Apps.attractionList.get(i).getName());
				classifications.add(classification);
			}
		}
		// A missing cid gives 0, so only a category with id 0 would be marked; cid 5, for example,
		// marks the entry with id 5 and clears the rest.
		selectedId = getIntent().getIntExtra("cid", 0);
		if(classifications != null && classifications.size() > 0){
			for(int i=0 ; i<classifications.size() ; i++){
				if(classifications.get(i).getId() == selectedId){
					classifications.get(i).setState(1);
				}else{
					classifications.get(i).setState(0);
				}
			}
		}

		// Must follow bindViews, because listener uses listView and loadingView.
		loadAttractions();
	}
	
	// 请求网络加载景点列表
	final void loadAttractions() {
		// Each call starts a new task on Android's shared thread pool. The result comes back
		// through listener.
		ChildAttractionsTask task = new ChildAttractionsTask(AttractionsChildActivity.this);
		task.setListener(listener);
		// Passing THREAD_POOL_EXECUTOR lets the task run alongside other tasks instead of waiting
		// behind them in AsyncTask's serial default executor.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new TaskParams());
	}

	// 设置列表
	@SuppressLint("SimpleDateFormat")
	final void setupListView() {
		// Runs again each time a page-1 load returns rows, so a new classification gets a fresh
		// adapter and freshly registered listeners.
		adapter = new ChildAttractionsAdapter(AttractionsChildActivity.this, attractions);
		listView.setAdapter(adapter);

		listView.setPullRefreshListViewListener(new PullRefreshListViewListener() {

			@Override
			public void onLoadMore() {
				// Advances page before the load starts; listener steps it back if that load fails.
				page++;
				loadAttractions();
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(AttractionsChildActivity.this,AttractionsDatils.class);
				Bundle bundle = new Bundle();
				// Row positions are one higher than list indices, so position 1 opens
				// attractions.get(0); the bean goes to AttractionsDatils under "attractions".
				bundle.putSerializable("attractions", attractions.get(position - 1));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Inflates the shared selection layout on every call; onClick calls this only while areaPopup
	 * is null.
	 */
	private void showAreaPopup(){
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		View view = inflater.inflate(R.layout.view_up_down_select, null);

		areaPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		areaPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Focusable plus outside-touchable lets a tap outside the popup or a back press close it,
		// and the dismiss listener then resets the arrow.
		areaPopup.setFocusable(true);
		areaPopup.setOutsideTouchable(true);
		areaPopup.setAnimationStyle(R.style.PopupAnimation);
		areaPopup.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				areaArrow.setBackgroundResource(R.drawable.select_menu_down);
			}
		});

		areaGrid = (AttrGridView) view.findViewById(R.id.gvSelect);
		setupAreaGrid();
		// Anchors the popup below the tab, 1 pixel lower.
		areaPopup.showAsDropDown(areaLayout, 0, 1);
	}
	
	// 设置区域选择grid
	private void setupAreaGrid() {
		areaAdapter = new AreaAdapter(AttractionsChildActivity.this, areas);
		areaGrid.setAdapter(areaAdapter);
		areaGrid.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Single-choice marking: the tapped index gets 1 and every other entry 0, so
				// tapping position 2 of 4 leaves the states 0, 0, 1, 0.
				for(int i=0 ; i<areas.size() ; i++){
					if(i == position){
						areas.get(i).setState(1);
					}else{
						areas.get(i).setState(0);
					}
				}
				// Hands the re-marked list back so the grid redraws; only the marks and the tab
				// label change, and no list request starts.
				areaAdapter.setAreas(areas);
				areaPopup.dismiss();
				areaArrow.setBackgroundResource(R.drawable.select_menu_down);
				areaTab.setText(areas.get(position).getName());
			}
		});
	}
	
	/**
	 * Same popup setup as showAreaPopup, anchored to the type tab.
	 */
	private void showTypePopup(){
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		View view = inflater.inflate(R.layout.view_up_down_select, null);

		typePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		typePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		typePopup.setFocusable(true);
		typePopup.setOutsideTouchable(true);
		typePopup.setAnimationStyle(R.style.PopupAnimation);
		typePopup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				typeArrow.setBackgroundResource(R.drawable.select_menu_down);
			}
		});

		typeGrid = (AttrGridView) view.findViewById(R.id.gvSelect);
		setupTypeGrid();
		typePopup.showAsDropDown(typeLayout, 0, 1);
	}
	
	private void setupTypeGrid(){
		typeAdapter = new AreaAdapter(AttractionsChildActivity.this, types);
		typeGrid.setAdapter(typeAdapter);
		typeGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same single-choice marking as the area grid.
				for(int i=0 ; i<types.size() ; i++){
					if(i == position){
						types.get(i).setState(1);
					}else{
						types.get(i).setState(0);
					}
				}
				typeAdapter.setAreas(types);
				typePopup.dismiss();
				typeArrow.setBackgroundResource(R.drawable.select_menu_down);
				typeTab.setText(types.get(position).getName());
			}
		});
	}
	
	private void showClassificationPopup(){
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		View view = inflater.inflate(R.layout.view_up_down_select, null);

		classificationPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		classificationPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		classificationPopup.setFocusable(true);
		classificationPopup.setOutsideTouchable(true);
		classificationPopup.setAnimationStyle(R.style.PopupAnimation);
		classificationPopup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				classificationArrow.setBackgroundResource(R.drawable.select_menu_down);
			}
		});

		classificationGrid = (AttrGridView) view.findViewById(R.id.gvSelect);
		setupClassificationGrid();
		classificationPopup.showAsDropDown(classificationLayout, 0, 1);
	}
	
	private void setupClassificationGrid(){
		classificationAdapter = new AreaAdapter(AttractionsChildActivity.this, classifications);
		classificationGrid.setAdapter(classificationAdapter);
		classificationGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for(int i=0 ; i<classifications.size() ; i++){
					if(i == position){
						classifications.get(i).setState(1);
					}else{
						classifications.get(i).setState(0);
					}
				}
				classificationAdapter.setAreas(classifications);
				classificationPopup.dismiss();
				classificationArrow.setBackgroundResource(R.drawable.select_menu_down);
				classificationTab.setText(classifications.get(position).getName());
				// Only a different category id restarts the list; page goes back to 1, so listener
				// treats the result as a first page and rebuilds the adapter.
				if(classifications.get(position).getId() != selectedId){
					selectedId = classifications.get(position).getId();
					page = 1;
					// Starts the same task and listener that loadAttractions uses.
					ChildAttractionsTask task = new ChildAttractionsTask(AttractionsChildActivity.this);
					task.setListener(listener);
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new TaskParams());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBack:
			finish();
			break;
		case R.id.rlArea:
			if(areaPopup == null){
				showAreaPopup();
				areaArrow.setBackgroundResource(R.drawable.select_menu_up);
			}else{
				if(areaPopup.isShowing()){
					areaPopup.dismiss();
					areaArrow.setBackgroundResource(R.drawable.select_menu_down);
				}else{
					areaPopup.showAsDropDown(areaLayout, 0, 1);
					areaArrow.setBackgroundResource(R.drawable.select_menu_up);
				}
			}
			break;
		case R.id.rlType:
			if(typePopup == null){
				showTypePopup();
				typeArrow.setBackgroundResource(R.drawable.select_menu_up);
			}else{
				if(typePopup.isShowing()){
					typePopup.dismiss();
					typeArrow.setBackgroundResource(R.drawable.select_menu_down);
				}else{
					typePopup.showAsDropDown(typeLayout, 0, 1);
					typeArrow.setBackgroundResource(R.drawable.select_menu_up);
				}
			}
			break;
		case R.id.rlClassification:
			if(classificationPopup == null){
				showClassificationPopup();
				classificationArrow.setBackgroundResource(R.drawable.select_menu_up);
			}else{
				if(classificationPopup.isShowing()){
					classificationPopup.dismiss();
					classificationArrow.setBackgroundResource(R.drawable.select_menu_down);
				}else{
					classificationPopup.showAsDropDown(classificationLayout, 0, 1);
					classificationArrow.setBackgroundResource(R.drawable.select_menu_up);
				}
			}
			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// bindViews must run before initData, which writes to the title and tabs that bindViews
		// finds.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attractions_child);
		bindViews();
		initData();
	}
}
