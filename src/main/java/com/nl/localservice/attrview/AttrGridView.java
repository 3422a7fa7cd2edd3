package com.nl.localservice.attrview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自定义GridView
 */
public class AttrGridView extends GridView {

    /**
     * 构造
     * @param context Context对象
     * @param attrs AttributeSet对象
     * @param defStyle 样式
     */
    public AttrGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 构造
     * @param context Context对象
     * @param attrs AttributeSet对象
     */
    public AttrGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造
     * @param context Context对象
     */
    public AttrGridView(Context context) {
        super(context);
    }    

    /**
     * 重写，固定Grid的高度，不让数显示不全
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, since its top two
        // bits carry the mode. With AT_MOST, the grid measures all of its rows, so it shows at
        // full height inside a scrolling parent.
        final int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
