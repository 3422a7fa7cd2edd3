/*
 * Caches one grid item's name text and background so rebinding skips view lookups.
 */
package com.nl.localservice.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class AreaViewHolder {
    TextView text;
    RelativeLayout background;
    final AreaAdapter adapter;

    AreaViewHolder(AreaAdapter adapter) {
        this.adapter = adapter;
    }
}
