/*
 * Pull-to-refresh container that takes all of its behaviour from SwipeRefreshLayout. It adds only
 * a listener type the parent's setter accepts and a style setter that does nothing, because the
 * parent draws a single spinner.
 */
package com.nl.localservice.attrview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新布局，基于support库的SwipeRefreshLayout
 */
public class PullRefreshLayout extends SwipeRefreshLayout {

    //刷新监听器
    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
        /**
         * Redeclares the parent's callback, so an implementation can be passed straight to
         * setOnRefreshListener.
         */
        public void onRefresh();
    }

    /**
     * 构造
     * @param context Context对象
     * @param attrs AttributeSet对象
     */
    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置刷新样式。SwipeRefreshLayout只有一种环形进度圈，任何样式都显示它，
     * 所以这里不改变外观
     * @param style 样式
     */
    public void setRefreshStyle(int style) {
    }
}
