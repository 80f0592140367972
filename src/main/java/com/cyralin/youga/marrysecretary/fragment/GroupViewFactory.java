/*
 * Supplies the pinned group header for the task list. getItemView inflates a header row, and
 * onBindItem fills it with the title of the group at the given position.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.adapter.ItemCallback;
import com.cyralin.youga.marrysecretary.model.Tip;

class GroupViewFactory implements ItemCallback {
    final TaskLoader loader;

    GroupViewFactory(TaskLoader loader) {
        this.loader = loader;
    }

    @Override
    public View getItemView() {
        //inflate一个group
        ViewGroup groupHeader = (ViewGroup) this.loader.fragment.getActivity()
                .getLayoutInflater().inflate(R.layout.group, null);
        // The view was inflated with a null parent, so its XML layout params are dropped; full
        // width and wrapped height are set here instead.
        groupHeader.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return groupHeader;
    }

    @Override
    public void onBindItem(View v, int groupPosition) {
        // typeAdapter is read at bind time, so the header follows whichever adapter TaskLoader
        // last installed.
        Tip group = (Tip) this.loader.fragment
                .typeAdapter.getGroup(groupPosition);
        ((TextView) v.findViewById(R.id.group)).setText(group
                .getMessage());
    }
}
