/*
 * Lets a caller supply a row view and bind it by position.
 */
package com.cyralin.youga.marrysecretary.adapter;

import android.view.View;

public interface ItemCallback {
    void onBindItem(View convertView, int position);
    View getItemView();
}
