/*
 * Base ViewPager adapter over a list of image URLs that tracks which page is primary. When the
 * pager reports a new primary page, setPrimaryItem resets the gallery's current view scale,
 * records the position and tells an optional OnPageSelectedListener. Subclasses create the pages.
 * Pages are keyed by the view itself and removed from the container on destroy, and no pager state
 * is saved or restored.
 */
package com.nl.localservice.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nl.localservice.attrview.GalleryViewPager;

import java.util.List;

public class BasePagerAdapter extends PagerAdapter {
    protected final List<String> urls;
    protected final Context context;
    /**
     * Starts at -1 so the first setPrimaryItem call always counts as a change.
     */
    protected int currentPosition = -1;
    protected OnPageSelectedListener listener;

    public BasePagerAdapter() {
        super();
        urls = null;
        context = null;
    }

    public BasePagerAdapter(Context context, List<String> urls) {
        this.urls = urls;
        this.context = context;
    }

    public void setPageListener(OnPageSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager can report the same primary page many times; this check makes the scale reset
        // and listener call run only once per change. The container must be a GalleryViewPager, or
        // the cast fails.
        if (currentPosition != position) {
            GalleryViewPager pager = (GalleryViewPager) container;
            if (pager.mCurrentView != null) {
                pager.mCurrentView.resetScale();
            }
            currentPosition = position;
            if (listener != null) {
                listener.onPageSelected(currentPosition);
            }
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }

}
