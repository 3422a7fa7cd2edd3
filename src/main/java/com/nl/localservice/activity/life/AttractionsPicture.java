/*
 * Shows a swipeable gallery of the picture paths passed in the launching intent under
 * "picPath_List", with a position counter in the title. onCreate must find the title view and read
 * the list before initGallery runs, because the page listener writes to that view and both the
 * adapter and the counter read the list.
 */
package com.nl.localservice.activity.life;

import android.os.Bundle;
import android.widget.TextView;

import com.nl.localservice.R;
import com.nl.localservice.activity.base.LSBaseActivity;
import com.nl.localservice.adapter.OnPageSelectedListener;
import com.nl.localservice.adapter.UrlPagerAdapter;
import com.nl.localservice.attrview.GalleryViewPager;

import java.util.ArrayList;

public class AttractionsPicture extends LSBaseActivity {

    private GalleryViewPager galleryView;
    ArrayList<String> picPaths;
    private UrlPagerAdapter picAdapter;
    TextView titleReminder;
    /**
     * Set in onCreate, so it refers to the most recently created instance.
     */
    public static AttractionsPicture instance;

    private void initGallery() {
        galleryView = (GalleryViewPager) findViewById(R.id.picture_Gallery);
        picAdapter = new UrlPagerAdapter(this, picPaths);
        // Keeps every page except the current one alive offscreen; with 5 pictures the limit is 4,
        // so no page is rebuilt while swiping.
        galleryView.setOffscreenPageLimit(picPaths.size() - 1);
        galleryView.setAdapter(picAdapter);
        picAdapter.setPageListener(new OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position){
                // Shows the 1-based position: index 2 of 5 pictures reads "3/5".
                titleReminder.setText(new StringBuilder().append(position+1).append("/").append(picPaths.size()).toString());
            }
        });
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attractionspicture);
        instance = this;
        titleReminder = (TextView) findViewById(R.id.tvTitleReminder);
        picPaths = getIntent().getStringArrayListExtra("picPath_List");
        initGallery();
    }

}
