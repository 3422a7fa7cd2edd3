/*
 * Holds the single title text view of a service list row.
 */
package com.nl.localservice.adapter;

import android.widget.TextView;

class ServiceTitleViewHolder {
	TextView title;
}
