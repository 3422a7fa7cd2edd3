/*
 * Supplies the image pages of a ViewPager on the AttractionsDatils screen, one page for each URL
 * in activity.picPaths. Each page inflates the datils_head layout and registers the activity as
 * the image's click listener. It then starts an asynchronous FileDownloader load, whose callback
 * swaps the progress bar for the image or for a placeholder. The page View itself is the key
 * object, which isViewFromObject and destroyItem both rely on.
 */
package com.nl.localservice.activity.life;

import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nl.base.utils.FileDownloader;
import com.nl.localservice.R;

import java.util.ArrayList;
import java.util.List;

class AttractionsPagerAdapter extends PagerAdapter {

    /**
     * Pages are recorded as they are instantiated; destroyItem drops the page it is given.
     */
    private List<View> views = new ArrayList<>();

    final AttractionsDatils activity;

    AttractionsPagerAdapter(AttractionsDatils activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // The object is the View that instantiateItem returned, so it can be removed directly from
        // both the list and the pager.
        views.remove(object);
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // The page count is read live from picPaths each time, so it must be filled before the
        // pager asks for it.
        return activity.picPaths.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View view =View.inflate(activity, R.layout.datils_head, null);
        final ImageView imageView=(ImageView) view.findViewById(R.id.datils_iv_head);
        final ProgressBar progressBar=(ProgressBar) view.findViewById(R.id.datails_pb_head);
        imageView.setOnClickListener(activity);
          FileDownloader imageDownloader=new FileDownloader();  
          imageDownloader.loadDrawable(activity.picPaths.get(position), new FileDownloader.ImageCallback() {
			
			@Override
			public void imageLoaded(Drawable imageDrawable, String fileName, String imageUrl) {
				// Both branches hide the progress bar and show the image view; a null drawable
				// falls back to the pic_loading drawable.
				if(imageDrawable != null)
				{
					progressBar.setVisibility(View.GONE);
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageDrawable(imageDrawable);
				}else{
					progressBar.setVisibility(View.GONE);
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageResource(R.drawable.pic_loading);
				}
			}
		});
        ((ViewPager) container).addView(view);
        views.add(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
