/*
 * Frame filled by a single TouchImageView that shows an image loaded from a web address. Pagers
 * reach the inner view through getImageView, which is the type GalleryViewPager.mCurrentView
 * holds.
 */
package com.nl.localservice.attrview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nl.localservice.image.ImageLoader;

/**
 * 按网络地址加载图片的可缩放图片页
 */
public class UrlTouchImageView extends FrameLayout {

    private final TouchImageView imageView;

    /**
     * 构造
     * @param context Context对象
     */
    public UrlTouchImageView(Context context) {
        super(context);
        imageView = new TouchImageView(context);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public TouchImageView getImageView() {
        return imageView;
    }

    /**
     * 设置图片地址并异步加载（ImageLoader只在tag仍为该地址时显示）
     * @param url 图片地址
     */
    public void setUrl(String url) {
        // The tag is set before the load starts, so when a reused view gets a new address, a
        // slower result for the earlier address fails the loader's check.
        imageView.setTag(url);
        ImageLoader.loadImage(url, imageView);
    }
}
