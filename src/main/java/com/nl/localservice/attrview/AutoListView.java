/*
 * A ListView that asks its owner for the next page when scrolling stops with the footer row in
 * view. initView builds a footer holding four status views, adds it, and registers the list as its
 * own scroll listener. Every scroll state change goes through ifNeedLoad, which calls the
 * OnLoadListener and marks loading as pending. The owner then calls onLoadComplete to clear that
 * mark, and setResultSize with the size of the page received, which picks the footer text and
 * decides whether more pages are requested.
 */
package com.nl.localservice.attrview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nl.localservice.R;

/**
 * 自定义ListView，获取高度并监听滚动，使其在最后一项时自动加载数据
 * AbsListView.OnScrollListener：这个接口用于监听ListView的滚动事件
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {
       
    //定义加载监听器
    public interface OnLoadListener {
        public void onLoad();
    }

    //定义刷新监听器
    public interface OnRefreshListener {
        public void onRefresh();
    }
    
    //刷新
    public static final int REFRESH = 0;
    //加载
    public static final int LOAD = 1;

    /**
     * The footer's status views: all loaded, more, no data, and a progress spinner. setResultSize
     * chooses which of them are visible.
     */
    private TextView loadFull;
    private TextView more;
    private TextView noData;
    private ProgressBar loading;

    private View footer;

    //是否正在加载
    private boolean isLoading;
    //是否加载完成
    private boolean isLoadFull;
    
    //是否允许加载
    private boolean loadEnable = true;
    //分页大小
    private int pageSize = 10;

    //布局填充器
    private LayoutInflater inflater;
    
    //箭头动画
    private RotateAnimation animation;
    //反向箭头动画
    private RotateAnimation reverseAnimation;
  
    /**
     * Receives the load request. When it is null, onLoad does nothing, but ifNeedLoad still marks
     * loading as pending.
     */
    private OnLoadListener onLoadListener;

    /**
     * 构造
     * @param context Context对象
     * @param attrs AttributeSet对象
     * @param defStyle 样式
     */
    public AutoListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.initView(context);
    }

    /**
     * 构造
     * @param context Context对象
     * @param attrs AttributeSet对象
     */
    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.initView(context);
    }

    /**
     * 构造
     * @param context Context对象
     */
    public AutoListView(Context context) {
        super(context);

        this.initView(context);
    }

    /**
     * 初始化View
     * @param context Context对象
     */
    private void initView(Context context) {
        
        //设置旋转箭头动画-向上
        this.animation = new RotateAnimation(
                0, -180, 
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        this.animation.setInterpolator(new LinearInterpolator());
        this.animation.setDuration(100);
        // Both arrow rotations turn about the view's centre over 100 ms, and setFillAfter keeps
        // their end angle.
        this.animation.setFillAfter(true);

        //设置旋转箭头动画-向下
        this.reverseAnimation = new RotateAnimation(
                -180, 0, 
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        this.reverseAnimation.setInterpolator(new LinearInterpolator());
        this.reverseAnimation.setDuration(100);
        this.reverseAnimation.setFillAfter(true);
        
        this.inflater = LayoutInflater.from(context);
        //获取View
        this.footer = inflater.inflate(R.layout.listview_footer, null);
        //获取组件
        this.loadFull = (TextView) this.footer.findViewById(R.id.loadFull);
        this.noData = (TextView) this.footer.findViewById(R.id.noData);
        this.more = (TextView) this.footer.findViewById(R.id.more);
        this.loading = (ProgressBar) this.footer.findViewById(R.id.loading);
        //添加脚布局
        this.addFooterView(this.footer);
        //设置滚动监听
        this.setOnScrollListener(this);
    }

    /**
     * 返回单页显示记录条数
     */
    public int getPageSize() {
        return this.pageSize;
    }

    /**
     * 是否允许加载
     * @return 是否允许加载
     */
    public boolean isLoadEnable() {
        return loadEnable;
    }
    
    /**
     * 加载触发
     */
    public void onLoad() {
        if (this.onLoadListener != null) {
            this.onLoadListener.onLoad();
        }
    }

    /**
     * 加载完成
     */
    public void onLoadComplete() {
        // Only clears the pending mark. Whether another page can load depends on isLoadFull, which
        // only setResultSize changes.
        this.isLoading = false;
    }

    /**
     * 是否需要加载
     * @param view AbsListView对象
     * @param scrollState 滚动状态
     */
    private void ifNeedLoad(AbsListView view, int scrollState) {        
        //判断开关
        if (!this.loadEnable) {
            // With loading disabled, scroll events never request data.
            return;
        }
        //判断
        try {
            // All four conditions must hold: scrolling has stopped, no load is pending, the footer
            // is the last visible row, and the last page was not short. With 10 data rows the
            // footer sits at position 10, so a load fires once the list rests with position 10 as
            // its last visible row. Any exception from these checks is swallowed, and that scroll
            // event loads nothing.
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && !this.isLoading
                    && view.getLastVisiblePosition() == view.getPositionForView(this.footer)
                    && !this.isLoadFull) {
                //触发加载
                this.onLoad();
                // The pending mark stops further scroll stops from starting another load until
                // onLoadComplete clears it.
                this.isLoading = true;
            }
        } catch (Exception ex) {
        
        }
    }

    /**
     * 滚动时调用
     */
    @Override
    public void onScroll(
            AbsListView view, 
            int firstVisibleItem, 
            int visibleItemCount,
            int totalItemCount) {
    }

    /**
     * 滚动状态改变时调用，每滚一次，这个事件可能触发多次
     * 参数view：getCount()方法获得的是数据项数，getLastVisiblePosition()给的是当前窗口之内最后一项的数据项编号，
     * 这两个数值当全部可见时是相同的，也就是当列表不能上下滚动的时候
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //判断是否需要加载
        this.ifNeedLoad(view, scrollState);
    }

    /**
     * 设置是否允许加载
     * @param loadEnable 是否允许加载
     */
    public void setLoadEnable(boolean loadEnable) {        
        // false leaves the list without the footer; true puts it back (or keeps it) at the end.
        this.loadEnable = loadEnable;
        
        //移除脚布局
        this.removeFooterView(this.footer);
        if (loadEnable) {
            this.addFooterView(this.footer);
        }
    }

    /**
     * 设置加载监听器
     * @param onLoadListener 加载监听器
     */
    public void setOnLoadListener(OnLoadListener onLoadListener) {
        // Registering a listener turns the flag on but does not re-add a footer that
        // setLoadEnable(false) removed.
        this.loadEnable = true;
        this.onLoadListener = onLoadListener;
    }
    
    /**
     * 设置当前页显示记录条数
     * @param pageSize 当前页显示记录条数
     */
    public void setPageSize(int pageSize) {
        // The new size affects only later setResultSize calls, which compare against it.
        this.pageSize = pageSize;
    }

    /**
     * 设置结果集大小，根据结果集大小选择显示哪种文字
     * @param resultSize 结果集大小
     */
    public void setResultSize(int resultSize) {
        //判断
        if (resultSize == 0) {
            // With a page size of 10: 0 shows the no-data text; 1 to 9 show the all-loaded text;
            // exactly 10 shows the spinner and the more text and allows another load. Sizes above
            // 10 or below 0 match no branch and leave the footer and isLoadFull unchanged.
            this.isLoadFull = true;
            this.loadFull.setVisibility(View.GONE);
            this.loading.setVisibility(View.GONE);
            this.more.setVisibility(View.GONE);
            this.noData.setVisibility(View.VISIBLE);
        } else if (resultSize > 0 && resultSize < this.pageSize) {
            this.isLoadFull = true;
            this.loadFull.setVisibility(View.VISIBLE);
            this.loading.setVisibility(View.GONE);
            this.more.setVisibility(View.GONE);
            this.noData.setVisibility(View.GONE);
        } else if (resultSize == this.pageSize) {
            this.isLoadFull = false;
            this.loadFull.setVisibility(View.GONE);
            this.loading.setVisibility(View.VISIBLE);
            this.more.setVisibility(View.VISIBLE);
            this.noData.setVisibility(View.GONE);
        }
    }
}
