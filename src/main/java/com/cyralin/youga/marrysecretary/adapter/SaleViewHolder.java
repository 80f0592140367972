/*
 * Holds the photo and three text views of one sale list row.
 */
package com.cyralin.youga.marrysecretary.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SaleViewHolder {
	ImageView photo;
	TextView titleText;
	TextView dateText;
	TextView endText;
}
