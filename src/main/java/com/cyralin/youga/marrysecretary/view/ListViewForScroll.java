/*
 * Ignores the height it is offered and has the list measure itself as tall as its rows need.
 */
package com.cyralin.youga.marrysecretary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that measures all its rows and takes their full height, for use inside a
 * ScrollView (which then does the scrolling).
 */
public class ListViewForScroll extends ListView {

	public ListViewForScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The largest size a MeasureSpec holds, because its top two bits store the mode; AT_MOST
		// lets ListView add up every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
