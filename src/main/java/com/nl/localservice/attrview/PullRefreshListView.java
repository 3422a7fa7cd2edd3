/*
 * ListView that asks for the next page through PullRefreshListViewListener. A request comes from a
 * tap on the footer or from the list coming to rest with its last row visible. An empty header
 * sits at position 0, so adapter rows start at position 1. isLoading blocks repeat requests:
 * startLoadMore sets it and only stopLoadMore clears it, so the caller must call stopLoadMore
 * after every load, whether it succeeded or failed. The footer is attached only while
 * pullLoadEnable is true.
 */
package com.nl.localservice.attrview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nl.localservice.R;

/**
 * 自定义ListView：位置0是头部，最后一项是"加载更多"脚布局，
 * 滚动到底或点击脚布局时回调onLoadMore，直到stopLoadMore才会再次回调
 */
public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener {

    //加载更多监听器
    public interface PullRefreshListViewListener {
        public void onLoadMore();
    }

    private View footer;
    private View more;
    private View loading;

    //是否显示脚布局（允许加载更多）
    private boolean pullLoadEnable;
    //是否正在加载
    private boolean isLoading;
    //是否因没有更多数据移除了脚布局
    private boolean noMoreData;

    private PullRefreshListViewListener listener;

    /**
     * 构造
     * @param context Context对象
     * @param attrs AttributeSet对象
     */
    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    /**
     * 初始化头部和脚布局
     * @param context Context对象
     */
    private void initView(Context context) {
        //头部：占位置0，不可点击
        this.addHeaderView(new View(context), null, false);
        //脚布局：只显示"加载更多"或加载进度
        this.footer = LayoutInflater.from(context).inflate(R.layout.listview_footer, null);
        // This class never shows these two footer views; only more and loading are swapped.
        this.footer.findViewById(R.id.loadFull).setVisibility(View.GONE);
        this.footer.findViewById(R.id.noData).setVisibility(View.GONE);
        this.more = this.footer.findViewById(R.id.more);
        this.loading = this.footer.findViewById(R.id.loading);
        this.more.setVisibility(View.VISIBLE);
        this.loading.setVisibility(View.GONE);
        //点击脚布局加载更多
        this.footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        //设置滚动监听
        this.setOnScrollListener(this);
    }

    /**
     * 设置是否允许加载更多：true添加脚布局，false移除脚布局
     * @param enable 是否允许
     */
    public void setPullLoadEnable(boolean enable) {
        // Checking the old flag keeps the footer from being added twice or removed when it is not
        // attached.
        if (enable && !this.pullLoadEnable) {
            this.addFooterView(this.footer, null, false);
        } else if (!enable && this.pullLoadEnable) {
            this.removeFooterView(this.footer);
        }
        this.pullLoadEnable = enable;
    }

    /**
     * 移除"加载更多"脚布局（没有更多数据）
     */
    public void removeFooterView() {
        // The removal is recorded only if the footer was attached, so setAdapter later restores
        // only what this call took away. Calling it while the footer is already disabled leaves
        // noMoreData unchanged.
        this.noMoreData = this.noMoreData || this.pullLoadEnable;
        this.setPullLoadEnable(false);
    }

    /**
     * 新的适配器是新的第一页：恢复因没有更多数据而移除的"加载更多"
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // Only a footer hidden by removeFooterView comes back. A footer turned off through
        // setPullLoadEnable(false) stays off when a new adapter is set.
        if (this.noMoreData) {
            this.noMoreData = false;
            this.setPullLoadEnable(true);
        }
        super.setAdapter(adapter);
    }

    /**
     * 设置加载更多监听器
     * @param listener 监听器
     */
    public void setPullRefreshListViewListener(PullRefreshListViewListener listener) {
        this.listener = listener;
    }

    /**
     * 加载完成，脚布局恢复为"加载更多"
     */
    public void stopLoadMore() {
        this.isLoading = false;
        this.more.setVisibility(View.VISIBLE);
        this.loading.setVisibility(View.GONE);
    }

    /**
     * 开始加载更多，加载中不重复回调
     */
    private void startLoadMore() {
        // Returns early while a load is in flight, when no listener is set, or when the footer is
        // detached. A tap and a scroll stop arriving together therefore fire onLoadMore at most
        // once.
        if (!this.pullLoadEnable || this.isLoading || this.listener == null) {
            return;
        }
        this.isLoading = true;
        this.more.setVisibility(View.GONE);
        this.loading.setVisibility(View.VISIBLE);
        this.listener.onLoadMore();
    }

    /**
     * 滚动停止且最后一项（脚布局）可见时加载更多
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and the footer, so count - 1 is the footer when it is
        // attached. For example, 20 rows give a count of 22, and position 21 must be visible.
        // Without the footer this fires on the last data row, but startLoadMore then returns
        // because pullLoadEnable is false.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            this.startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
