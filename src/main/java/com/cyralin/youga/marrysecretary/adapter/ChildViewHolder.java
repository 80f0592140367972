/*
 * Caches a task row's checkbox and name label, kept as the row's tag.
 */
package com.cyralin.youga.marrysecretary.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class ChildViewHolder {
	CheckBox checkBox;
	TextView nameText;
}
