/*
 * Stops horizontal swipes from changing pages while the current page's image is zoomed, so the
 * drag pans that image instead. The adapter must keep mCurrentView pointed at the page being
 * shown; while it is null, paging works as usual.
 */
package com.nl.localservice.attrview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片浏览ViewPager：当前页图片放大时，触摸交给图片拖动，不翻页
 */
public class GalleryViewPager extends ViewPager {

    //当前页的图片，由适配器设置
    public TouchImageView mCurrentView;

    /**
     * 构造
     * @param context Context对象
     * @param attrs AttributeSet对象
     */
    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves the whole gesture to the child TouchImageView, which pans the
        // zoomed image.
        if (mCurrentView != null && mCurrentView.isZoomed()) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}
