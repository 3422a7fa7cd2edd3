/*
 * Builds the home screen of the life section: a banner pager with dot indicators, a four-cell
 * category grid, a "more" link and a news list. onCreateView inflates the view once and shows any
 * news JSON cached under "newsJson" right away. It then starts two background tasks in parallel.
 * newsListener parses fresh news, writes it back to the cache and refreshes the list in place,
 * while headListener parses the banner entries into headInfos and rebuilds the pager and dots
 * through fillBanner.
 */
package com.nl.localservice.activity.life;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nl.base.app.BaseFragment;
import com.nl.base.memory.DataCache;
import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskListener;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;
import com.nl.localservice.R;
import com.nl.localservice.adapter.NewsAdapter;
import com.nl.localservice.attrview.AutoHeightListView;
import com.nl.localservice.bean.CateInfoBean;
import com.nl.localservice.bean.HeadInfoBean;
import com.nl.localservice.bean.NewsBean;
import com.nl.localservice.image.ImageLoader;
import com.nl.localservice.image.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class LifeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager bannerPager;
    private LinearLayout dotsLayout;
    /**
     * Holds one pre-built page view per banner entry; the pager adapter serves these same objects
     * instead of inflating a view per position.
     */
    List<View> bannerViews = new ArrayList<View>();
    private boolean firstLoad = true;
    /**
     * This single list is shared with NewsAdapter, so it is refilled with clear and addAll rather
     * than replaced; a new list would leave the adapter showing the old one.
     */
    ArrayList<NewsBean> newsItems=new ArrayList<NewsBean>();
    /**
     * Index of the banner whose dot is drawn as selected; it starts at 0 to match the pager's
     * first page.
     */
    private int currentBanner = 0;
    AutoHeightListView newsList;
    NewsAdapter newsAdapter;
    List<HeadInfoBean> headInfos = new ArrayList<HeadInfoBean>();
    /**
     * Raw response text that the listeners below parse when their task reports OK.
     */
    String headJson;
    String newsJson;
    private LinearLayout moreLayout;
    /**
     * Obtained in onCreateView before loadData runs, so it exists when newsListener writes the
     * fresh JSON back.
     */
    DataCache dataCache;
    private TextView titleView;
    private ImageView backView;

    TaskListener newsListener = new TaskListener() {
        @Override
        public String getName() {
            return null;
        }

        @Override
        public void onCancelled(GenericTask task) {

        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            if (result == TaskResult.OK) {
                try {
                    // Parses the text held in the newsJson field; any error lands in the catch
                    // below, which only shows a toast and keeps the current items on screen.
                    ArrayList<NewsBean> items = (ArrayList<NewsBean>) JsonUtils.fromJsonList(newsJson, NewsBean.class);
                    // The text is cached before the size check, so even an empty result replaces
                    // the cached text used on the next start.
                    dataCache.put("newsJson", newsJson);
                    // An empty result leaves the current items in place, so cached news is not
                    // wiped.
                    if (items.size() > 0) {
                        newsItems.clear();
                        newsItems.addAll(items);
                        newsAdapter.notifyDataSetChanged();
                        // The list sizes itself to its children, so its height must be recomputed
                        // after each data change.
                        newsList.updateHeightBasedOnChildren();
                    }
                } catch (Exception e) {
                    showToast("获取信息失败");
                }

            } else if (result == TaskResult.NET_ERROR) {
                showToast("网络连接异常，请检测网络连接");
            } else if (result == TaskResult.CANCELLED) {
                showToast("获取网络数据异常");
            } else if (result == TaskResult.IO_ERROR) {
                showToast("解析网络数据错误");
            }
        }

        @Override
        public void onPreExecute(GenericTask task) {
        }

        @Override
        public void onProgressUpdate(GenericTask task, Object param) {

        }
    };
    TaskListener headListener = new TaskListener() {
        @Override
        public String getName() {
            return null;
        }

        @Override
        public void onCancelled(GenericTask task) {
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            if (result == TaskResult.OK) {
                // Cleared before parsing, so entries from an earlier response never mix with new
                // ones.
                headInfos.clear();
                try {
                    JSONArray headJsonArray=new JSONArray(headJson);
                    if(headJsonArray.length()>0)
                    {
                        for(int i=0;i<headJsonArray.length();i++)
                        {
                            // Each entry needs imgPic, name, type and goto. A missing key throws
                            // and ends the loop; the entries parsed before it are kept and still
                            // shown below.
                            JSONObject headJsonObject=headJsonArray.getJSONObject(i);
                            HeadInfoBean headInfoBean=new HeadInfoBean();
                            headInfoBean.setImgPic(headJsonObject.getString("imgPic"));
                            headInfoBean.setName(headJsonObject.getString("name"));
                            headInfoBean.setType(headJsonObject.getInt("type"));
                            headInfoBean.setGoTo(headJsonObject.getString("goto"));
                            headInfos.add(headInfoBean);
                        }
                    }
                } catch (Exception e) {
                    showToast("解析网络数据错误");
                }

                // With no entries, the old banner pages and dots stay as they were, because
                // fillBanner is the only place bannerViews is cleared.
                if (headInfos != null && headInfos.size() > 0) {
                    fillBanner();
                }
            } else if (result == TaskResult.NET_ERROR) {
                showToast("网络连接异常，请检测网络连接");
            } else if (result == TaskResult.CANCELLED) {
                showToast("获取网络数据异常");
            }
        }

        @Override
        public void onPreExecute(GenericTask task) {
        }

        @Override
        public void onProgressUpdate(GenericTask task, Object param) {
        }
    };

    private void loadData() {
        NewsListTask newsTask = new NewsListTask(this);
        newsTask.setListener(newsListener);
        // Both tasks run on the thread pool, so they proceed together and may finish in either
        // order; each listener updates only its own fields.
        newsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new TaskParams());

        TopBannerTask headTask = new TopBannerTask(this);
        headTask.setListener(headListener);
        headTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new TaskParams());

    }

    /**
     * For a category cell's layout and its entry, only the category named "景点" opens
     * AttractionsActivity; every other category shows a toast.
     */
    final void bindCateClick(LinearLayout linearLayout, final CateInfoBean cateInfoBean) {
        linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(cateInfoBean.getName().equals("景点"))
                {
                    Intent intent = new Intent(mContext, AttractionsActivity.class);
                    startActivity(intent);
                }else
                {
                    showToast("即将盛大公开！");
                }
            }
        });
    }

    final void fillBanner() {
        // Rebuilds every page from headInfos; for example, three entries give three pages and then
        // three dots.
        bannerViews.clear();
        LayoutInflater inflater = mActivity.getLayoutInflater();
        for (int i = 0; i < headInfos.size(); i++) {
            View view = inflater.inflate(R.layout.item_attractions_listview_head, null);
            ImageView imgViewPagerList = (ImageView) view.findViewById(R.id.imgViewPagerList);
            // Tags the image view with its URL before it is handed to ImageLoader, so the view
            // carries the address it is meant to show.
            imgViewPagerList.setTag(headInfos.get(i).getImgPic());
            ImageLoader.loadImage(headInfos.get(i).getImgPic(), imgViewPagerList);
            bannerViews.add(view);
        }
        setupBannerPager();
        updateDots();
    }

    private void setupBannerPager() {

        PagerAdapter pagerAdapter = new PagerAdapter() {
            // Detaches the page but keeps it in bannerViews, so the same view is attached again
            // when the user swipes back.
            @Override
            public void destroyItem(View container, int position, Object object) {

                ((ViewPager) container).removeView(bannerViews.get(position));
            }

            @Override
            public void finishUpdate(View container) {
            }

            @Override
            public int getCount() {
                return bannerViews.size();
            }

            // Attaches the pre-built view and returns it as the page key; isViewFromObject then
            // matches pages by identity.
            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(bannerViews.get(position), 0);
                return bannerViews.get(position);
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
                // Nothing is kept across state saves; the pages come only from the last banner
                // load.
                return null;
            }

            @Override
            public void startUpdate(View container) {
            }
        };
        bannerPager.setAdapter(pagerAdapter);
        // The fragment itself receives page changes so it can move the selected dot.
        bannerPager.setOnPageChangeListener(this);
    }

    private void updateDots() {
        // The dot row is rebuilt from scratch on each call; with 4 banners and currentBanner 2,
        // the third dot gets the selected drawable and the others the unselected one.
        dotsLayout.removeAllViews();
        for (int i = 0; i < bannerViews.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setPadding(0, 0, 10, 0);
            if (currentBanner == i) {
                imageView.setImageResource(R.drawable.piont_selected_bg);
            } else {
                imageView.setImageResource(R.drawable.piont_unselected_bg);
            }
            dotsLayout.addView(imageView);
        }
    }

    private void bindListeners() {
        moreLayout.setOnClickListener(this);
        newsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NewsDatilsActivity.class);//启动详情界面
                Bundle bundle = new Bundle();
                // Position indexes newsItems directly because this list has no header views.
                // NewsBean implements Serializable, so it goes into the bundle as it is.
                bundle.putSerializable("News", newsItems.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initViews() {

        bannerPager = (ViewPager) findViewById(R.id.vpNews);
        dotsLayout = (LinearLayout) findViewById(R.id.lyNewsBottom);
        // Four fixed categories in display order; with four columns they fill one grid row.
        List<CateInfoBean> cateInfoList = new ArrayList<CateInfoBean>();

        CateInfoBean cateInfoBean = new CateInfoBean();
        cateInfoBean.setName("景点");
        cateInfoBean.setSrcId(R.drawable.destination_tab_scene);
        cateInfoList.add(cateInfoBean);
        cateInfoBean = new CateInfoBean();
        cateInfoBean.setName("美食");
        cateInfoBean.setSrcId(R.drawable.destination_tab_food);
        cateInfoList.add(cateInfoBean);
        cateInfoBean = new CateInfoBean();
        cateInfoBean.setName("打折");
        cateInfoBean.setSrcId(R.drawable.destination_tab_shopping);
        cateInfoList.add(cateInfoBean);
        cateInfoBean = new CateInfoBean();
        cateInfoBean.setName("住宿");
        cateInfoBean.setSrcId(R.drawable.destination_tab_hotel);
        cateInfoList.add(cateInfoBean);
        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setVisibility(View.VISIBLE);
        gridview.setNumColumns(4);
        gridview.setGravity(Gravity.CENTER);
        gridview.setBackgroundColor(Color.WHITE);
        gridview.setPadding(15, 15, 15, 0);
        gridview.setClickable(true);
        gridview.setSelected(true);
        CateInfoAdapter gvAdapter = new CateInfoAdapter(LifeFragment.this, mContext, cateInfoList);
        gridview.setAdapter(gvAdapter);
        moreLayout = (LinearLayout) findViewById(R.id.news_ll_more);
        newsList = (AutoHeightListView) findViewById(R.id.main_list);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Reads the pager's current item, which is the page just selected, then redraws the dots.
        currentBanner = bannerPager.getCurrentItem();
        updateDots();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.news_ll_more:
                Intent newsIntent = new Intent(mContext, NewsActivity.class);
                startActivity(newsIntent);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is built once and reused when the fragment's view is recreated, so cache
        // reading and data loading run only on the first call.
        if (mView == null) {
            mView = inflater.inflate(R.layout.activity_main, null);
            mContext = mView.getContext();
            mActivity = (Activity) mContext;
            titleView = (TextView)findViewById(R.id.tvTitle);
            titleView.setText("南京生活");
            backView= (ImageView)findViewById(R.id.imgBack);
            backView.setVisibility(View.GONE);
            initViews();
            dataCache= DataCache.get(mContext);
            // JSON from the last successful load is shown before the network tasks start.
            String cachedJson = dataCache.getAsString("newsJson");
            if(cachedJson != null && cachedJson.trim().length()>0){
                ArrayList<NewsBean> cachedItems= (ArrayList<NewsBean>) JsonUtils.fromJsonList(cachedJson, NewsBean.class);
                //加载新闻数据
                newsItems.clear();
                newsItems.addAll(cachedItems);
            }
            // The adapter gets the shared list itself, so later clear and addAll updates appear
            // after notifyDataSetChanged.
            newsAdapter = new NewsAdapter(mContext,newsItems,newsList);
            newsList.setAdapter(newsAdapter);
            newsList.updateHeightBasedOnChildren();
            bindListeners();
            loadData();
        } else {
            // A reused view may still be attached to its previous container; it must be removed
            // first, because Android throws when a view that already has a parent is added again.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        return mView;
    }
}
