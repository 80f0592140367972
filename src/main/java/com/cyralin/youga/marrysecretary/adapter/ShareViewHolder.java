/*
 * Holds the icon and label of one share grid cell.
 */
package com.cyralin.youga.marrysecretary.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShareViewHolder {
	public ImageView icon;
	public TextView label;
}
