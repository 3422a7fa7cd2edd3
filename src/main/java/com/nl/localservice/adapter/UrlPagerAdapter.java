/*
 * Pages a list of URLs as zoomable UrlTouchImageView pages, one per URL, and tells the gallery
 * pager which page's image view is current.
 */
package com.nl.localservice.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.nl.localservice.attrview.GalleryViewPager;
import com.nl.localservice.attrview.UrlTouchImageView;

import java.util.List;

public class UrlPagerAdapter extends BasePagerAdapter {
    public UrlPagerAdapter(Context context, List<String> urls) {
        super(context, urls);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        UrlTouchImageView iv = new UrlTouchImageView(context);
        iv.setUrl(urls.get(position));
        iv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The page view itself is returned as the key, which matches the equality check in
        // isViewFromObject.
        container.addView(iv, 0);
        return iv;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The superclass runs first, so the old current view is reset before mCurrentView is
        // switched to the new page's image view.
        super.setPrimaryItem(container, position, object);
        ((GalleryViewPager) container).mCurrentView = ((UrlTouchImageView) object)
                .getImageView();
    }
}
