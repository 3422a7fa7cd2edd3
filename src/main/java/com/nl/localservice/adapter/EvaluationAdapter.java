/*
 * Shows a list of user evaluations, each row holding the user id, time, star rating, comment text
 * and a grid of pictures from an EvaluationBean. Rows are recycled through an AttrRatingViewHolder
 * stored as the view tag. Every bind sets all five fields, so no value is left over from a
 * recycled row.
 */
package com.nl.localservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nl.localservice.R;
import com.nl.localservice.attrview.AttrGridView;
import com.nl.localservice.bean.EvaluationBean;

import java.util.List;

public class EvaluationAdapter extends BaseAdapter {
    private Context context;
    private List<EvaluationBean> evaluations;

    public EvaluationAdapter(Context context, List<EvaluationBean> evaluations) {
        this.context = context;
        this.evaluations = evaluations;
    }

    @Override
    public int getCount() {
        // The list must not be null, since size() is called on it directly.
        return evaluations.size();
    }

    @Override
    public Object getItem(int position) {
        return evaluations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttrRatingViewHolder holder;
        if (convertView == null) {
            holder = new AttrRatingViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_evaluation_listview, null);
            holder.userName = (TextView) convertView.findViewById(R.id.evaluation_item_username);
            holder.time = (TextView) convertView.findViewById(R.id.evaluation_item_time);
            holder.rating = (RatingBar) convertView.findViewById(R.id.evaluation_item_ratingbar);
            holder.content = (TextView) convertView.findViewById(R.id.evaluation_item_tx);
            holder.attrGrid = (AttrGridView) convertView.findViewById(R.id.evaluation_item_gridView);
            convertView.setTag(holder);
        } else {
            holder = (AttrRatingViewHolder) convertView.getTag();
        }
        // The bean is bound after the holder is ready, the same way for new and recycled rows.
        EvaluationBean bean = evaluations.get(position);
        holder.userName.setText(bean.getUserid());
        holder.time.setText(bean.getDate_time());
        holder.rating.setRating(bean.getStar());
        holder.content.setText(bean.getContent());
        // A new AttractionsPictureAdapter is built from the bean's cover on every bind, so a
        // recycled row's grid always shows the current evaluation's pictures.
        holder.attrGrid.setAdapter(new AttractionsPictureAdapter(context, bean.getCover()));
        return convertView;
    }
}
