/*
 * Caches one evaluation row's views plus the badge attached to its container, so recycled rows
 * skip repeated view lookups.
 */
package com.cyralin.youga.marrysecretary.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;

class EvaluationViewHolder {
	TextView stepText;
	ImageView speedIcon;
	TextView evaluationText;
	RelativeLayout container ;
	BadgeView badge ;
}
