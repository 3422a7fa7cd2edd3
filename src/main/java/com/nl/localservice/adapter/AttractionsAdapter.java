/*
 * Builds a list where each row is one attraction group: a header with the group name and up to
 * four child tiles arranged in two rows of two. getView reuses an inflated row through an
 * AttractionsViewHolder tag, resets every tile to an empty state, then fills only as many tiles as
 * the group has children. Each picture is loaded by joining ServerHost with the child's picture
 * path. Tapping the header opens AttractionsChildActivity for the group, and tapping a filled tile
 * opens AttractionsDatils with that child. Tile widths come from the screen width read once in the
 * constructor.
 */
package com.nl.localservice.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nl.base.utils.AppUtils;
import com.nl.localservice.R;
import com.nl.localservice.activity.life.AttractionsChildActivity;
import com.nl.localservice.activity.life.AttractionsDatils;
import com.nl.localservice.attrview.RoundImageView;
import com.nl.localservice.bean.AttractionsBean;
import com.nl.localservice.bean.ChildAttractionsBean;
import com.nl.localservice.image.ImageLoader;

import java.io.Serializable;
import java.util.List;

public class AttractionsAdapter extends BaseAdapter {
    // Base address prepended to picture paths
    private static final String ServerHost = "http://server.example/app";

    private List<AttractionsBean> attractions;
    private LayoutInflater inflater;
    /**
     * Screen width in pixels, read once at construction and used to size each tile picture to
     * about half the row.
     */
    private int screenWidth;
    Context context;

    /**
     * The list reference is stored as given, so later changes to that list only show after
     * notifyDataSetChanged.
     */
    public AttractionsAdapter(Context context, List<AttractionsBean> attractions) {
        this.attractions = attractions;
        inflater = LayoutInflater.from(context);
        screenWidth = AppUtils.getScreenWidth(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return attractions == null ? 0 : attractions.size();
    }

    @Override
    public Object getItem(int position) {
        return attractions == null ? null : attractions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they follow the list order rather than the group.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (attractions != null && attractions.size() > 0) {
            // Declared final so the anonymous click listeners below can capture this row's group.
            final AttractionsBean bean = attractions.get(position);
            AttractionsViewHolder holder;
            // A new row inflates the layout, looks up all twenty child views once and stores them
            // in the holder tag; recycled rows skip straight to binding.
            if (convertView == null) {
                holder = new AttractionsViewHolder(this);
                convertView = inflater.inflate(
                        R.layout.item_attractions_listview,
                        null);
                holder.headerText = (TextView) convertView.findViewById(R.id.tvItemHeader);
                holder.layout2 = (LinearLayout) convertView.findViewById(R.id.lyItemAttractions2);
                holder.layout1 = (LinearLayout) convertView.findViewById(R.id.lyItemAttractions1);
                holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.rlAttractionsItemHeader);
                holder.name1 = (TextView) convertView.findViewById(R.id.tvAttractionsName1);
                holder.desc1 = (TextView) convertView.findViewById(R.id.tvAttractionsDesc1);
                holder.name2 = (TextView) convertView.findViewById(R.id.tvAttractionsName2);
                holder.desc2 = (TextView) convertView.findViewById(R.id.tvAttractionsDesc2);
                holder.name3 = (TextView) convertView.findViewById(R.id.tvAttractionsName3);
                holder.desc3 = (TextView) convertView.findViewById(R.id.tvAttractionsDesc3);
                holder.name4 = (TextView) convertView.findViewById(R.id.tvAttractionsName4);
                holder.desc4 = (TextView) convertView.findViewById(R.id.tvAttractionsDesc4);
                holder.pic1 = (RoundImageView) convertView.findViewById(R.id.imgItem1);
                holder.pic2 = (RoundImageView) convertView.findViewById(R.id.imgItem2);
                holder.pic3 = (RoundImageView) convertView.findViewById(R.id.imgItem3);
                holder.pic4 = (RoundImageView) convertView.findViewById(R.id.imgItem4);
                holder.item1 = (RelativeLayout) convertView.findViewById(R.id.rlItemAttractions1);
                holder.item2 = (RelativeLayout) convertView.findViewById(R.id.rlItemAttractions2);
                holder.item3 = (RelativeLayout) convertView.findViewById(R.id.rlItemAttractions3);
                holder.item4 = (RelativeLayout) convertView.findViewById(R.id.rlItemAttractions4);

                // Type 1 is applied to the four RoundImageViews only at inflation, since it is the
                // same for every row.
                holder.pic1.setType(1);
                holder.pic2.setType(1);
                holder.pic3.setType(1);
                holder.pic4.setType(1);
                convertView.setTag(holder);
            } else {
                holder = (AttractionsViewHolder) convertView.getTag();
                convertView.setTag(holder);
            }
            // Listeners are reattached on every bind because each anonymous class captures this
            // call's bean; a recycled row that kept its old listener would open the group it
            // showed before.
            holder.headerLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group's name and id travel to the child screen as the childName and cid
                    // extras.
                    Intent intent = new Intent(context, AttractionsChildActivity.class);
                    intent.putExtra("childName", bean.getName());
                    intent.putExtra("cid", bean.getId());
                    context.startActivity(intent);
                }
            });
            // Each tile listener reads a fixed child index, 0 to 3, from the bean and passes that
            // child in a Bundle under the key attractions, so it must only fire when the group has
            // at least that many children; the clickable flags below enforce this.
            holder.item1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AttractionsDatils.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("attractions", (Serializable) bean.getAttractions().get(0));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            holder.item2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AttractionsDatils.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("attractions", (Serializable) bean.getAttractions().get(1));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            holder.item3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AttractionsDatils.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("attractions", (Serializable) bean.getAttractions().get(2));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            holder.item4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AttractionsDatils.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("attractions", (Serializable) bean.getAttractions().get(3));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // setOnClickListener makes a view clickable, so all four tiles are switched back off
            // after the listeners are set. Only tiles that get filled below are turned on again,
            // which keeps taps on empty tiles from running their listener.
            holder.item1.setClickable(false);
            holder.item2.setClickable(false);
            holder.item3.setClickable(false);
            holder.item4.setClickable(false);
            // One params object is set on all four pictures, so they share a single width: half of
            // the screen width minus 30 pixels. For example, a 1080-pixel screen gives (1080 - 30)
            // / 2 = 525, with integer division dropping any remainder.
            ViewGroup.LayoutParams layoutParams = holder.pic1.getLayoutParams();
            layoutParams.width = (screenWidth - 30) / 2;
            holder.pic1.setLayoutParams(layoutParams);
            holder.pic2.setLayoutParams(layoutParams);
            holder.pic3.setLayoutParams(layoutParams);
            holder.pic4.setLayoutParams(layoutParams);
            holder.headerText.setText(bean.getName());
            // A recycled row first goes back to a new row's state (slot row 1 shown, row 2 hidden,
            // every slot empty), so only this group's children are filled in below.
            holder.layout1.setVisibility(View.VISIBLE);
            holder.layout2.setVisibility(View.GONE);
            // Clearing the tag and showing the loading drawable keeps a recycled tile from showing
            // the previous group's picture; only filled tiles get a new tag and a load below.
            for (RoundImageView pic : new RoundImageView[] {holder.pic1, holder.pic2, holder.pic3, holder.pic4}) {
                pic.setTag(null);
                pic.setImageResource(R.drawable.pic_loading);
            }
            for (TextView text : new TextView[] {holder.name1, holder.desc1, holder.name2, holder.desc2,
                    holder.name3, holder.desc3, holder.name4, holder.desc4}) {
                text.setText("");
            }

            // This local list shadows the adapter's field of the same name, so from here on
            // attractions means the group's children.
            final List<ChildAttractionsBean> attractions = bean.getAttractions();
            // A null or empty child list falls to the else branch, which hides both tile rows so
            // only the header remains.
            if (attractions != null && attractions.size() > 0) {
                // Branches on child count. Counts of 1 and 2 fill the first tile row only, while 3
                // and 4 also show the second row. For example, three children fill tiles 1 to 3
                // and show layout2, while tile 4 stays empty and non-clickable.
                if (attractions.size() == 1) {//一张图片时
                    // Each picture's tag is set to the same URL string that is passed to
                    // ImageLoader for that picture.
                    holder.pic1.setTag(ServerHost + attractions.get(0).getPicPath());
                    ImageLoader.loadImage(ServerHost + attractions.get(0).getPicPath(), holder.pic1);
                    holder.name1.setText(attractions.get(0).getName());
                    holder.desc1.setText(attractions.get(0).getDesc());
                    holder.item1.setClickable(true);
                } else if (attractions.size() == 2) {//两张图片时
                    holder.pic1.setTag(ServerHost + attractions.get(0).getPicPath());
                    holder.pic2.setTag(ServerHost + attractions.get(1).getPicPath());
                    ImageLoader.loadImage(ServerHost + attractions.get(0).getPicPath(), holder.pic1);
                    ImageLoader.loadImage(ServerHost + attractions.get(1).getPicPath(), holder.pic2);
                    holder.name1.setText(attractions.get(0).getName());
                    holder.desc1.setText(attractions.get(0).getDesc());
                    holder.name2.setText(attractions.get(1).getName());
                    holder.desc2.setText(attractions.get(1).getDesc());
                    holder.item1.setClickable(true);
                    holder.item2.setClickable(true);
                } else if (attractions.size() == 3) {//三张图片时
                    holder.pic1.setTag(ServerHost + attractions.get(0).getPicPath());
                    holder.pic2.setTag(ServerHost + attractions.get(1).getPicPath());
                    holder.pic3.setTag(ServerHost + attractions.get(2).getPicPath());
                    // The third child sits in the second tile row, so layout2 is made visible from
                    // three children upward.
                    holder.layout2.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(ServerHost + attractions.get(0).getPicPath(), holder.pic1);
                    ImageLoader.loadImage(ServerHost + attractions.get(1).getPicPath(), holder.pic2);
                    ImageLoader.loadImage(ServerHost + attractions.get(2).getPicPath(), holder.pic3);
                    holder.name1.setText(attractions.get(0).getName());
                    holder.desc1.setText(attractions.get(0).getDesc());
                    holder.name2.setText(attractions.get(1).getName());
                    holder.desc2.setText(attractions.get(1).getDesc());
                    holder.name3.setText(attractions.get(2).getName());
                    holder.desc3.setText(attractions.get(2).getDesc());
                    holder.item1.setClickable(true);
                    holder.item2.setClickable(true);
                    holder.item3.setClickable(true);
                } else {//四张图片时
                    holder.pic1.setTag(ServerHost + attractions.get(0).getPicPath());
                    holder.pic2.setTag(ServerHost + attractions.get(1).getPicPath());
                    holder.pic3.setTag(ServerHost + attractions.get(2).getPicPath());
                    holder.pic4.setTag(ServerHost + attractions.get(3).getPicPath());
                    holder.layout2.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(ServerHost + attractions.get(0).getPicPath(), holder.pic1);
                    ImageLoader.loadImage(ServerHost + attractions.get(1).getPicPath(), holder.pic2);
                    ImageLoader.loadImage(ServerHost + attractions.get(2).getPicPath(), holder.pic3);
                    ImageLoader.loadImage(ServerHost + attractions.get(3).getPicPath(), holder.pic4);
                    holder.name1.setText(attractions.get(0).getName());
                    holder.desc1.setText(attractions.get(0).getDesc());
                    holder.name2.setText(attractions.get(1).getName());
                    holder.desc2.setText(attractions.get(1).getDesc());
                    holder.name3.setText(attractions.get(2).getName());
                    holder.desc3.setText(attractions.get(2).getDesc());
                    holder.name4.setText(attractions.get(3).getName());
                    holder.desc4.setText(attractions.get(3).getDesc());
                    holder.item1.setClickable(true);
                    holder.item2.setClickable(true);
                    holder.item3.setClickable(true);
                    holder.item4.setClickable(true);
                }

            } else {
                // Hiding both rows overrides the reset above, which had made the first row
                // visible.
                holder.layout1.setVisibility(View.GONE);
                holder.layout2.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
