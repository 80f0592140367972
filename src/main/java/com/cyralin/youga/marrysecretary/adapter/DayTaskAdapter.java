/*
 * Feeds an ExpandableListView: group rows show a Label's text and child rows a TaskItem's name
 * next to a checkbox, each row reusing a holder kept in its view tag. Both lists are held by
 * reference, so the caller changes them and then notifies the adapter.
 */
package com.cyralin.youga.marrysecretary.adapter;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.model.Label;
import com.cyralin.youga.marrysecretary.model.TaskItem;

import java.util.ArrayList;

/**
 * Tasks grouped by date. Groups are Label objects (the date); childLists holds one ArrayList of
 * TaskItem per group, matched by group index.
 */
public class DayTaskAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	/**
	 * These empty lists are always replaced by the constructor's arguments; a null argument would
	 * make every count call throw.
	 */
	private ArrayList childLists = new ArrayList();
	private ArrayList groupList = new ArrayList();

	public DayTaskAdapter(Context context, ArrayList childLists,
			ArrayList groupList, Application application) {
		this.groupList = groupList;
		this.childLists = childLists;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Throws ClassCastException if an entry of childLists is not an ArrayList, and
		// IndexOutOfBoundsException if the group has fewer children.
		return ((ArrayList) childLists.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// A child id is its position within its group, so ids repeat across groups; getGroupId
		// likewise returns the position.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = inflater.inflate(R.layout.item_task_check, null, false);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.name);
			holder.nameText = (TextView) convertView.findViewById(R.id.task_name);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		// The checkbox only mirrors isOver; no listener is set on it here, so ticking it does not
		// change the TaskItem.
		TaskItem item = (TaskItem) getChild(groupPosition, childPosition);
		holder.nameText.setText(item.getName());
		// 1 means done
		holder.checkBox.setChecked(item.isOver() == 1);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((ArrayList) childLists.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = inflater.inflate(R.layout.group, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.group);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// Every group entry must be a Label, or this cast fails.
		holder.titleText.setText(((Label) getGroup(groupPosition)).getText());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
