/*
 * Caches the title label of a task group header, kept as its tag.
 */
package com.cyralin.youga.marrysecretary.adapter;

import android.widget.TextView;

class GroupViewHolder {
	TextView titleText;
}
