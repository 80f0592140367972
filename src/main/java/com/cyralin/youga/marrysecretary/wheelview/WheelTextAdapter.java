package com.cyralin.youga.marrysecretary.wheelview;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives a {@link WheelView} its items: each item is the layout itemResource (or a plain
 * TextView when it is 0) with the item's text put into the TextView itemTextResource (or into
 * the layout's root when that is 0).
 */
public abstract class WheelTextAdapter {
	protected Context context;
	protected LayoutInflater inflater;
	protected int itemResourceId;
	protected int itemTextResourceId;
	/** text size in sp, 0 = the layout's own */
	private int textSize;

	protected WheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	/** sets the items' text size, in sp */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	/** the view showing the item at index, reusing convertView when given */
	public View getItem(int index, View convertView, ViewGroup parent) {
		return bindText(getItemText(index), convertView, parent);
	}

	/** an item view with no text: fills a row outside a non-cyclic wheel's items */
	View getEmptyItem(View convertView, ViewGroup parent) {
		return bindText("", convertView, parent);
	}

	private View bindText(CharSequence text, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			if (itemResourceId != 0) {
				view = inflater.inflate(itemResourceId, parent, false);
			} else {
				TextView textView = new TextView(context);
				textView.setGravity(android.view.Gravity.CENTER);
				textView.setLines(1);
				textView.setTextColor(0xFF585858);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				view = textView;
			}
		}
		TextView textView = (TextView) (itemTextResourceId != 0 ? view.findViewById(itemTextResourceId) : view);
		if (textView != null) {
			textView.setText(text);
			if (textSize > 0) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			}
		}
		return view;
	}
}
