/*
 * Holds the shaded container and message text of one service-info row.
 */
package com.nl.localservice.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class ServiceInfoViewHolder {
	LinearLayout container;
	TextView message;
}
