package com.cyralin.youga.marrysecretary.swipeview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the list's adapter: each row view goes into a {@link SwipeMenuLayout} with a menu
 * made by the list's {@link SwipeMenuCreator}.
 */
class SwipeMenuAdapter implements WrapperListAdapter {
	private final ListAdapter adapter;
	private final SwipeMenuListView listView;

	SwipeMenuAdapter(SwipeMenuListView listView, ListAdapter adapter) {
		this.listView = listView;
		this.adapter = adapter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SwipeMenuLayout layout;
		if (convertView instanceof SwipeMenuLayout) {
			layout = (SwipeMenuLayout) convertView;
			View content = adapter.getView(position, layout.getContentView(), parent);
			if (content != layout.getContentView()) {
				layout.setContentView(content);
			}
			listView.onRowRecycled(layout);
		} else {
			View content = adapter.getView(position, null, parent);
			SwipeMenu menu = new SwipeMenu(listView.getContext());
			if (listView.getMenuCreator() != null) {
				listView.getMenuCreator().create(menu);
			}
			layout = new SwipeMenuLayout(listView, content, menu);
		}
		layout.setPosition(position);
		return layout;
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return adapter;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return adapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return adapter.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return adapter.isEmpty();
	}
}
