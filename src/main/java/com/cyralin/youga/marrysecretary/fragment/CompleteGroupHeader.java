/*
 * Supplies the floating group header for the completed-tasks list: getItemView inflates one header
 * row, and onBindItem writes into it the date Label of the group at the given position. It reads
 * fragment.dayAdapter when it binds, so the titles always come from whichever adapter the fragment
 * holds at that moment.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.adapter.ItemCallback;
import com.cyralin.youga.marrysecretary.model.Label;

class CompleteGroupHeader implements ItemCallback
{
    final CompleteTasksTask owner;
    CompleteGroupHeader(CompleteTasksTask owner)
    {
        this.owner = owner;
    }
    @Override
    public View getItemView()
    {
        ViewGroup group = (ViewGroup)owner.fragment.getActivity().getLayoutInflater().inflate(R.layout.group, null);
        // Inflating with a null parent leaves the row without layout params, so list params are
        // set here: full width, content height.
        group.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return group;
    }

    @Override
    public void onBindItem(View v, int position)
    {
        Label label = (Label)owner.fragment.dayAdapter.getGroup(position);
        TextView txt = (TextView)v.findViewById(R.id.group);
        txt.setText(label.getText());
    }
}
