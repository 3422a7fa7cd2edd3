/*
 * Binds a list of ClassifyBean items to grid cells in one of three layouts, chosen by the style
 * given to the constructor. getView inflates the layout for that style only when no recycled view
 * is passed, looks up its widgets into a ViewHolder kept as the view's tag, and sizes the
 * background and icon from the screen width. Every call then sets the title, passes the image path
 * and icon to ImageLoader, and for style 1 colours the background by position.
 */
package com.nl.localservice.adapter.classify;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nl.base.utils.AppUtils;
import com.nl.localservice.R;
import com.nl.localservice.bean.ClassifyBean;
import com.nl.localservice.image.ImageLoader;

import java.util.List;

/**
 * 分类-Adapter
 */
public class ClassifyAdapter extends BaseAdapter {

    //数据源
    private List<ClassifyBean> items;
    //布局填充器
    private LayoutInflater inflater;
    //样式(1、2、3)
    private int style;
    /**
     * Kept only to read the screen width through AppUtils when sizing cells in getView.
     */
    private Context context;

    /**
     * 构造
     * @param context Context对象
     * @param items 数据源
     * @param style 样式
     */
    public ClassifyAdapter(Context context, List<ClassifyBean> items, int style) {
               
        this.items = items;
        // The inflater is built once from the constructor's context and reused for every cell
        // created in getView.
        this.inflater = LayoutInflater.from(context);
        this.style = style;
        this.context = context;
    }

    /**
     * 数据源长度
     */
    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        if (items == null) {
            return  0;
        }
        return this.items.size();
    }

    /**
     * 获取当前位置数据
     * @param position 位置
     * @return 数据
     */
    @Override
    public Object getItem(int position) {
        if (items == null) {
            return null;
        }
        return this.items.get(position);
    }

    /**
     * 获取id
     * @param position 位置
     * @return id
     */
    @Override
    public long getItemId(int position) {
        // The position doubles as the id; nothing else identifies a cell.
        return position;
    }

    /**
     * 获取视图
     * @param position 位置
     * @param view View对象
     * @param parent ViewGroup对象
     * @return 视图
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        //判断数据源
        if (this.items != null && this.items.size() > 0) {
            //获取当前对象
            final ClassifyBean classifyBean = this.items.get(position);
            //定义
            final ViewHolder viewHolder;
            //判断
            if (view == null) {
                //初始化
                viewHolder = new ViewHolder(this);
                //判断
                switch (this.style) {
                    //一行3个的布局
                    case 1:
                        //填充布局
                        view = this.inflater.inflate(R.layout.item_classify_one_gridview, null);
                        //获取组件
                        viewHolder.title = (TextView) view.findViewById(R.id.tvClassifyOne);
                        viewHolder.icon = (ImageView) view.findViewById(R.id.imgClassifyOne);
                        viewHolder.background = (ImageView) view.findViewById(R.id.imgClassifyBgOne);
                        //显示布局
                        ViewGroup.LayoutParams backgroundParams = viewHolder.background.getLayoutParams();
                        //textView显示宽度
                        int textWidth = (AppUtils.getScreenWidth(context) - 20) / 3;
                        // Three cells share the screen width less 20, and the background is 70% of
                        // one share. On a 1080-wide screen, (1080 - 20) / 3 = 353 by integer
                        // division, and (int)(353 * 0.7) = 247 high.
                        backgroundParams.height = (int)(textWidth * 0.7);
                        viewHolder.background.setLayoutParams(backgroundParams);
                        break;
                    case 2:
                        //填充布局
                        view = this.inflater.inflate(R.layout.item_classify_two_gridview, null);
                        //获取组件
                        viewHolder.title = (TextView) view.findViewById(R.id.tvClassifyTwo);
                        viewHolder.icon = (ImageView) view.findViewById(R.id.imgClassifyTwo);
                        viewHolder.background = (ImageView) view.findViewById(R.id.imgClassifyBgTwo);
                        //显示布局
                        ViewGroup.LayoutParams twoBackgroundParams = viewHolder.background.getLayoutParams();
                        // The background is a quarter of the screen width less 10, and the icon is
                        // square at an eighth of it. On a 1080-wide screen that gives a height of
                        // 260 and a 135 by 135 icon.
                        twoBackgroundParams.height = AppUtils.getScreenWidth(context) / 4 - 10;
                        viewHolder.background.setLayoutParams(twoBackgroundParams);
                        //布局
                        ViewGroup.LayoutParams imgParams = viewHolder.icon.getLayoutParams();
                        imgParams.width = AppUtils.getScreenWidth(context) / 8;
                        imgParams.height = AppUtils.getScreenWidth(context) / 8;
                        viewHolder.icon.setLayoutParams(imgParams);
                        break;
                    case 3:
                        //填充布局
                        view = this.inflater.inflate(R.layout.item_classify_three_gridview, null);
                        //获取组件
                        viewHolder.title = (TextView) view.findViewById(R.id.tvClassifyThree);
                        viewHolder.icon = (ImageView) view.findViewById(R.id.imgClassifyThree);
                        // Style 3 sizes nothing and looks up no background, so background stays
                        // null here. Only style 1 reads it below.
                        break;
                }
                //设置标签
                view.setTag(viewHolder);
            } else {
                // A recycled view already carries the holder built for it, so the lookups and
                // sizing above run once per created view. This holds because style is set only in
                // the constructor and cannot change between cells.
                viewHolder = (ViewHolder) view.getTag();
                //设置标签
                view.setTag(viewHolder);
            }
            //赋值
            viewHolder.title.setText(classifyBean.getTitle());
            //数据填充
            ImageLoader.loadImage(classifyBean.getPicPath(), viewHolder.icon);
            //判断
            if (style == 1) {
                //根据当前返回分类的顺序，即position给分类设置背景
                if (position == 0) {
                    // Positions 0 to 5 each map to their own colour resource. Later positions get
                    // no call here, so they keep whatever background the view already has,
                    // including one left on a recycled view.
                    viewHolder.background.setBackgroundResource(R.color.classify_bg1);
                }
                if (position == 1) {
                    viewHolder.background.setBackgroundResource(R.color.classify_bg2);
                }
                if (position == 2) {
                    viewHolder.background.setBackgroundResource(R.color.classify_bg3);
                }
                if (position == 3) {
                    viewHolder.background.setBackgroundResource(R.color.classify_bg4);
                }
                if (position == 4) {
                    viewHolder.background.setBackgroundResource(R.color.classify_bg5);
                }
                if (position == 5) {
                    viewHolder.background.setBackgroundResource(R.color.classify_bg6);
                }
            }
        }
        // With a null or empty list nothing is inflated, and the given view, possibly null, is
        // returned as is.
        return view;
    }

    /**
     * 刷新
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }    
}
