/*
 * Drives an expandable task checklist in which groupList holds Tip headers and childLists holds,
 * at the same index, an ArrayList of TaskItem rows for that group. Group rows show the tip's
 * message. Child rows show the task name with a checkbox that is ticked when isOver() returns 1. A
 * child whose name is null or the literal string "null" is shown as "无" with its checkbox hidden,
 * and is reported as not selectable. Both row kinds recycle views through holder tags.
 */
package com.cyralin.youga.marrysecretary.adapter;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.model.Tip;
import com.cyralin.youga.marrysecretary.model.TaskItem;

import java.util.ArrayList;

public class TaskExpandableAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	/**
	 * One inner ArrayList per group, indexed like groupList; getChildrenCount returns its size.
	 */
	private ArrayList childLists = new ArrayList();
	private ArrayList groupList = new ArrayList();
	private Context context;
	private Application application;

	public TaskExpandableAdapter(Context context, ArrayList childLists,
			ArrayList groupList,Application application) {
		this.context = context;
		this.groupList = groupList;
		this.childLists = childLists;
		this.application = application;
		inflater = LayoutInflater.from(context);
		// Reads the first child of the first group, so construction throws
		// IndexOutOfBoundsException unless the outer list and its first inner list are both
		// non-empty.
		Log.d("tt",((TaskItem) ((ArrayList) childLists.get(0)).get(0)).isOver()+"");
		Log.d("tt",((TaskItem) ((ArrayList) childLists.get(0)).get(0)).getName()+"");
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((ArrayList) childLists.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = inflater
					.inflate(R.layout.item_task_check, null, false);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.name);
			holder.nameText = (TextView) convertView.findViewById(R.id.task_name);

				convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		holder.nameText.setText(((TaskItem) getChild(groupPosition, childPosition)).getName());
		
			// The null test comes before equals so a missing name does not throw. For example, a
			// name of "null" shows "无" with no checkbox.
			if (((TaskItem) getChild(groupPosition, childPosition)).getName() == null || 
						((TaskItem) getChild(groupPosition, childPosition)).getName().equals("null")) {
				holder.nameText.setText("无");
				holder.checkBox.setVisibility(View.GONE);
			}else{
				Log.d("null","notnull");
				// Both views are made visible again because a recycled row may have had its
				// checkbox hidden by a placeholder child.
				holder.nameText.setVisibility(View.VISIBLE);
				holder.checkBox.setVisibility(View.VISIBLE);
			}
	
		// Any isOver value other than 1 leaves the box unchecked; setting it in both branches
		// stops a recycled row keeping the previous tick.
		if (((TaskItem) getChild(groupPosition, childPosition)).isOver() == 1) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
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
		// Casts each group to Tip, so groupList must hold only Tip objects.
		holder.titleText.setText(((Tip) getGroup(groupPosition)).getMessage());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Applies the same placeholder rule as getChildView, so rows shown as "无" cannot be
		// selected.
		if(((TaskItem) getChild(groupPosition, childPosition)).getName() == null || 
						((TaskItem) getChild(groupPosition, childPosition)).getName().equals("null")){
			return false;
		}else{
		return true;
		}
	}

}
