/*
 * A ListView that measures itself at full content height and can set its own height from its rows.
 * onMeasure swaps the height constraint for a very large AT_MOST size. updateHeightBasedOnChildren
 * sums the measured height of each row plus the dividers and writes the total into the layout
 * params.
 */
package com.nl.localservice.attrview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 自定义ListView，根据子项的高度调整整个ListView的高度
 */
public class AutoHeightListView extends ListView {

    /**
     * 构造
     * @param context Context对象
     * @param attrs AttributeSet对象
     * @param defStyle 样式
     */
    public AutoHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 构造
     * @param context Context对象
     * @param attrs AttributeSet对象
     */
    public AutoHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造
     * @param context Context对象
     */
    public AutoHeightListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // MeasureSpec keeps the mode in the top two bits, so the maximum int is shifted right by
        // two to fit the bits left for the size.
        int expandSpec = MeasureSpec.makeMeasureSpec(            
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * 动态修改ListView(即Adapter)时 自动测量高度
     */
    public void updateHeightBasedOnChildren() {
        
        ListAdapter adapter = this.getAdapter();
        //判断数据源
        if (adapter == null) {
            return;
        }
        
        int height = 0;
        int count = adapter.getCount();
        
        for (int i = 0; i < count; i++) {
            // Each row is built fresh with no recycled view and measured with 0, 0, which is
            // UNSPECIFIED, so it reports its natural height.
            View child = adapter.getView(i, null, this);
            //测量子项
            child.measure(0, 0);
            height += child.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = this.getLayoutParams();
        //根据子项设置ListView高度
        if (count > 0) {
            // Dividers sit only between rows. Three rows of 100 with a divider of 2 give 300 + 2 *
            // 2 = 304. With no rows the previous height is kept.
            params.height = height + (this.getDividerHeight() * (count - 1));
        }
        
        //重新设置ListView的值
        this.setLayoutParams(params);        
    }
}
