/*
 * Holds the views of one attraction-group row: the header, two tile rows, and four tiles, each
 * with a picture, name, description and clickable container, numbered in tile order.
 */
package com.nl.localservice.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nl.localservice.attrview.RoundImageView;

class AttractionsViewHolder {
    RelativeLayout headerLayout;
    TextView headerText;
    RoundImageView pic1, pic2, pic3, pic4;
    LinearLayout layout1, layout2;
    TextView name1, desc1, name2, desc2, name3, desc3, name4, desc4;
    RelativeLayout item1, item2, item3, item4;
    final AttractionsAdapter adapter;

    AttractionsViewHolder(AttractionsAdapter adapter) {
        this.adapter = adapter;
    }
}
