/*
 * Fragment that shows three grids of fixed category titles and, each time it builds its view,
 * tells the user the feature opens later. onCreateView inflates the layout once and finds the
 * title bar and the three grids. populateGrids then builds one list of ClassifyBean titles per
 * grid and binds each list to its own ClassifyAdapter. Later calls reuse the same view and its
 * adapters rather than rebuilding them.
 */
package com.nl.localservice.activity.classify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nl.base.app.BaseFragment;
import com.nl.localservice.R;
import com.nl.localservice.adapter.classify.ClassifyAdapter;
import com.nl.localservice.attrview.AttrGridView;
import com.nl.localservice.bean.ClassifyBean;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ImageView backImage;
    private TextView titleView;

    private AttrGridView classifyOneGrid;
    private ClassifyAdapter adapterOne;
    /**
     * Filled only by populateGrids, which runs once per fragment instance, so the lists never gain
     * duplicate titles.
     */
    private List<ClassifyBean> classifyOneItems = new ArrayList<>();

    private AttrGridView classifyTwoGrid;
    private ClassifyAdapter adapterTwo;
    private List<ClassifyBean> classifyTwoItems = new ArrayList<>();

    private AttrGridView classifyThreeGrid;
    private ClassifyAdapter adapterThree;
    private List<ClassifyBean> classifyThreeItems = new ArrayList<>();

    /**
     * Needs mContext and the three grid fields set first, as onCreateView does. Each grid gets its
     * own list and its number, 1, 2 or 3, as the adapter's third argument.
     */
    private void populateGrids () {
        // One
        ClassifyBean bean = new ClassifyBean();
        bean.setTitle("全职工作");
        classifyOneItems.add(bean);

        // The local is reassigned to a fresh bean before each add, so every list entry is a
        // separate object.
        bean = new ClassifyBean();
        bean.setTitle("兼职工作");
        classifyOneItems.add(bean);

        bean = new ClassifyBean();
        bean.setTitle("生活家政");
        classifyOneItems.add(bean);

        bean = new ClassifyBean();
        bean.setTitle("房产");
        classifyOneItems.add(bean);

        bean = new ClassifyBean();
        bean.setTitle("二手车");
        classifyOneItems.add(bean);

        bean = new ClassifyBean();
        bean.setTitle("二手物品");
        classifyOneItems.add(bean);

        if (null != classifyOneItems && classifyOneItems.size() > 0) {
            adapterOne = new ClassifyAdapter(mContext, classifyOneItems, 1);
            classifyOneGrid.setAdapter(adapterOne);
        }

        // Two
        bean = new ClassifyBean();
        bean.setTitle("本地服务");
        classifyTwoItems.add(bean);

        bean = new ClassifyBean();
        bean.setTitle("人才简历库");
        classifyTwoItems.add(bean);

        bean = new ClassifyBean();
        bean.setTitle("宠物");
        classifyTwoItems.add(bean);

        bean = new ClassifyBean();
        bean.setTitle("票务");
        classifyTwoItems.add(bean);

        bean = new ClassifyBean();
        bean.setTitle("老乡交友");
        classifyTwoItems.add(bean);

        bean = new ClassifyBean();
        bean.setTitle("教育培训");
        classifyTwoItems.add(bean);

        bean = new ClassifyBean();
        bean.setTitle("百宝箱");
        classifyTwoItems.add(bean);

        bean = new ClassifyBean();
        bean.setTitle("生活电话簿");
        classifyTwoItems.add(bean);

        if (null != classifyTwoItems && classifyTwoItems.size() > 0) {
            adapterTwo = new ClassifyAdapter(mContext, classifyTwoItems, 2);
            classifyTwoGrid.setAdapter(adapterTwo);
        }

        // Three
        String[] labels = {"积分", "抽奖", "购物", "易洗车", "短租", "贷款", "拼车", "搬家", "装修", "交友", "彩票", "游戏", "查违章", "火车票", "订机票", "地铁图"};

        // Sixteen labels become sixteen beans in array order, which is the order the third grid
        // receives them in.
        for (String title : labels) {
            bean = new ClassifyBean();
            bean.setTitle(title);
            classifyThreeItems.add(bean);
        }

        if (null != classifyThreeItems && classifyThreeItems.size() > 0) {
            adapterThree = new ClassifyAdapter(mContext, classifyThreeItems, 3);
            classifyThreeGrid.setAdapter(adapterThree);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept in mView, so the grids and their data are built only on the
        // first call.
        if (null == mView) {
            mView = inflater.inflate(R.layout.classify, null);
            // Taken from the inflated view before populateGrids runs, since populateGrids passes
            // it to each adapter.
            mContext = mView.getContext();
            backImage = (ImageView) findViewById(R.id.imgBack);
            backImage.setVisibility(View.GONE);
            titleView = (TextView) findViewById(R.id.tvTitle);
            titleView.setText("本地服务");
            classifyOneGrid = (AttrGridView) findViewById(R.id.gvClassifyOne);
            classifyTwoGrid = (AttrGridView) findViewById(R.id.gvClassifyTwo);
            classifyThreeGrid = (AttrGridView) findViewById(R.id.gvClassifyThree);
            populateGrids();
        } else {
            // On reuse the view may still belong to the previous container. A view can have only
            // one parent, so it is detached before being returned for the new one.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (null != parent)
                parent.removeView(mView);
        }
        // Runs on both paths, first creation and reuse, so the notice appears every time the view
        // is requested.
        showToast("稍后开放，敬请期待！");
        return mView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
