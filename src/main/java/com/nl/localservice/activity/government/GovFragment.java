/*
 * Shows a drawer of service categories beside a paged, pull-to-load list of services. Creating the
 * view starts two background tasks. ServiceTypeTask fills serviceInfoBeans, then
 * ServiceTypeListener calls setupCategories to fill the left category list and the right
 * subcategory list. ServiceListTask fills serviceBeans, then ServiceListListener calls setupList
 * on the first page or refreshes the adapter on later pages. The helper listener classes share
 * state by reading and changing the fragment's package-private fields, chiefly parentId and
 * pageIndex, and the built view is kept in mView for later calls.
 */
package com.nl.localservice.activity.government;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nl.base.app.BaseFragment;
import com.nl.base.task.TaskListener;
import com.nl.base.task.TaskParams;
import com.nl.base.utils.AppUtils;
import com.nl.localservice.R;
import com.nl.localservice.adapter.ServiceInfoAdapter;
import com.nl.localservice.adapter.ServiceChildInfoAdapter;
import com.nl.localservice.adapter.ServiceAdapter;
import com.nl.localservice.attrview.PullRefreshListView;
import com.nl.localservice.bean.ServiceBean;
import com.nl.localservice.bean.ServiceChildInfoBean;
import com.nl.localservice.bean.ServiceInfoBean;

import java.util.ArrayList;
import java.util.List;

public class GovFragment
  extends BaseFragment
  implements AdapterView.OnItemClickListener
{
  private ImageView userImage;
  private ImageView backImage;
  DrawerLayout dlGovment;
  private LinearLayout rightSelectLayout;
  private ListView lvGovmentServiceInfoLeft;
  private ListView lvGovmentServiceInfoRight;
  ServiceInfoAdapter serviceInfoAdapter;
  ServiceChildInfoAdapter childInfoAdapter;
  View loadingView;
  ServiceAdapter serviceAdapter;
  List<ServiceInfoBean> serviceInfoBeans = new ArrayList();
  List<ServiceChildInfoBean> childrenBeans = new ArrayList();
  List<ServiceBean> serviceBeans = new ArrayList();
  PullRefreshListView listView = null;
  /**
   * Page number of the service list, starting at 1; load-more raises it before each request and a
   * failed load-more lowers it again.
   */
  int pageIndex = 1;
  /**
   * Category id sent as pid; it stays empty until a subcategory is tapped.
   */
  String parentId = "";
  TaskListener listListener = new ServiceListListener(this);
  TaskListener typeListener = new ServiceTypeListener(this);
  
  private void loadServiceList()
  {
    // The list is requested only while no services are held, so a fragment that already has rows
    // does not fetch them again.
    if ((this.serviceBeans == null) || (this.serviceBeans.size() <= 0))
    {
      ServiceListTask task = new ServiceListTask(this);
      task.setListener(this.listListener);
      task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new TaskParams());
    }
  }
  
  /**
   * Called by ServiceListListener once the first page has loaded; each call attaches a new
   * ServiceAdapter over serviceBeans and wires load-more and item taps.
   */
  @SuppressLint({"SimpleDateFormat"})
  final void setupList()
  {
    this.serviceAdapter = new ServiceAdapter(this.mContext, this.serviceBeans);
    this.listView.setAdapter(this.serviceAdapter);
    this.listView.setPullRefreshListViewListener(new ServiceListLoadMoreListener(this));
    this.listView.setOnItemClickListener(new ServiceItemClickListener(this));
  }
  
  final void setupCategories()
  {
    // When no categories loaded, nothing is built and both drawer lists stay without adapters or
    // click listeners.
    if ((this.serviceInfoBeans != null) && (this.serviceInfoBeans.size() > 0))
    {
      // the first category starts selected
      this.childrenBeans = this.serviceInfoBeans.get(0).getChildren();
      this.serviceInfoBeans.get(0).setType(1);
      this.serviceInfoAdapter = new ServiceInfoAdapter(this.mContext, this.serviceInfoBeans);
      this.lvGovmentServiceInfoLeft.setAdapter(this.serviceInfoAdapter);
      this.lvGovmentServiceInfoLeft.setOnItemClickListener(new InfoItemClickListener(this));
      // The right list gets its adapter with the left one, even when the first category has no
      // children: InfoItemClickListener calls setItems on childInfoAdapter for every tap.
      this.childInfoAdapter = new ServiceChildInfoAdapter(this.mContext, this.childrenBeans);
      this.lvGovmentServiceInfoRight.setAdapter(this.childInfoAdapter);
      this.lvGovmentServiceInfoRight.setOnItemClickListener(new ChildItemClickListener(this));
    }
  }
  
  private void loadServiceinFoData()
  {
    ServiceTypeTask task = new ServiceTypeTask(this);
    task.setListener(this.typeListener);
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new TaskParams());
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    super.onCreateView(inflater, container, savedInstanceState);
    // The view is built only once. Later calls reuse mView and only detach it from its old parent,
    // because a view can have just one parent.
    if (this.mView == null)
    {
      this.mView = inflater.inflate(R.layout.govment, null);
      this.mContext = this.mView.getContext();
      ((TextView)findViewById(R.id.tvTitle)).setText("城市百科");
      this.listView = ((PullRefreshListView)findViewById(R.id.setting_list));
      this.listView.setPullLoadEnable(true);
      this.backImage = ((ImageView)findViewById(R.id.imgBack));
      // this screen has no back button
      this.backImage.setVisibility(View.GONE);
      this.loadingView = findViewById(R.id.loading);
      this.userImage = ((ImageView)findViewById(R.id.imgUser));
      this.userImage.setBackgroundResource(R.drawable.btn_menu);
      // this button toggles the drawer
      this.userImage.setVisibility(View.VISIBLE);
      this.dlGovment = ((DrawerLayout)findViewById(R.id.dlGovment));
      this.rightSelectLayout = ((LinearLayout)findViewById(R.id.lyRightSelectList));
      // the drawer takes 70% of the screen width
      ViewGroup.LayoutParams layoutParams = this.rightSelectLayout.getLayoutParams();
      // For example, a screen 1080 pixels wide gives a drawer 756 pixels wide.
      layoutParams.width = ((int)(AppUtils.getScreenWidth(this.mContext) * 0.7D));
      this.rightSelectLayout.setLayoutParams(layoutParams);
      this.userImage.setOnClickListener(new DrawerToggleClickListener(this));
      this.lvGovmentServiceInfoLeft = ((ListView)findViewById(R.id.lvGovmentServiceInfoLeft));
      View leftHeaderView = inflater.inflate(R.layout.view_attractions_list_footer, null);
      // The inflated header takes position 0 in each list, which is why both click listeners skip
      // position 0 and subtract one.
      this.lvGovmentServiceInfoLeft.addHeaderView(leftHeaderView);
      this.lvGovmentServiceInfoRight = ((ListView)findViewById(R.id.lvGovmentServiceInfoRight));
      View rightHeaderView = inflater.inflate(R.layout.view_attractions_list_footer, null);
      ((LinearLayout)rightHeaderView.findViewById(R.id.lyHeader)).setBackgroundResource(R.color.grey_lighter);
      this.lvGovmentServiceInfoRight.addHeaderView(rightHeaderView);
      // Categories load only when none are held yet; loadServiceList makes the same check for the
      // services.
      if ((this.serviceInfoBeans == null) || (this.serviceInfoBeans.size() == 0)) {
        loadServiceinFoData();
      }
      loadServiceList();
    }
    else
    {
      ViewGroup parent = (ViewGroup)this.mView.getParent();
      if (parent != null) {
        parent.removeView(this.mView);
      }
    }
    return this.mView;
  }
  
  /**
   * Left empty; the lists use their own listener objects instead.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}
}
