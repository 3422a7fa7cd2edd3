/*
 * Caches a child attraction row's picture, text fields and rating bar so getView avoids repeated
 * findViewById calls.
 */
package com.nl.localservice.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class ChildAttractionsViewHolder {
    ImageView pic;
    TextView name;
    TextView commentNum;
    RatingBar rating;
    TextView desc;
    final ChildAttractionsAdapter adapter;

    ChildAttractionsViewHolder(ChildAttractionsAdapter adapter) {
        this.adapter = adapter;
    }
}
