/*
 * Horizontal row of five ImageView stars: the first starCount show starFill and the rest show
 * starEmpty. The star size, the starting count and both drawables come from XML attributes. Each
 * star's click listener calls setStarCount with that star's 1-based position.
 */
package com.nl.localservice.attrview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nl.localservice.Styleable;

/**
 * 星级控件：5颗星，前starCount颗显示starFill，其余显示starEmpty；可点击时点第n颗设为n星
 */
public class RatingBarView extends LinearLayout {

    //星星总数
    private static final int MAX_STARS = 5;

    //空星、实星图片资源
    private int starEmpty;
    private int starFill;

    /**
     * 构造
     * @param context Context对象
     * @param attrs AttributeSet对象
     */
    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.RatingBarView);
        // WRAP_CONTENT is the default, so when starImageSize is not set each star takes its
        // drawable's size.
        int starImageSize = a.getDimensionPixelSize(Styleable.RatingBarView_starImageSize,
                LayoutParams.WRAP_CONTENT);
        int starCount = a.getInteger(Styleable.RatingBarView_starCount, 0);
        starEmpty = a.getResourceId(Styleable.RatingBarView_starEmpty, 0);
        starFill = a.getResourceId(Styleable.RatingBarView_starFill, 0);
        a.recycle();
        for (int i = 0; i < MAX_STARS; i++) {
            ImageView star = new ImageView(context);
            star.setLayoutParams(new LayoutParams(starImageSize, starImageSize));
            // Copied into a final local because the listener captures it, and i changes on every
            // pass.
            final int count = i + 1;
            //点第n颗星设为n星
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStarCount(count);
                }
            });
            addView(star);
        }
        setStarCount(starCount);
    }

    /**
     * 设置是否可点击改变星级
     * @param clickable 是否可点击
     */
    public void setmClickable(boolean clickable) {
        // Assumes the first five children are the stars added in the constructor.
        for (int i = 0; i < MAX_STARS; i++) {
            getChildAt(i).setClickable(clickable);
        }
    }

    /**
     * 设置星级（点亮的星星数）
     * @param starCount 星级
     */
    public void setStarCount(int starCount) {
        // A value of 0 or less shows all stars empty, and a value above 5 shows all of them
        // filled. For example, 3 fills indices 0 to 2.
        for (int i = 0; i < MAX_STARS; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < starCount ? starFill : starEmpty);
        }
    }
}
