/*
 * Opens LocationActivity on top of the sale fragment's host activity when clicked, leaving that
 * activity running underneath.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.content.Intent;
import android.view.View;

import com.cyralin.youga.marrysecretary.LocationActivity;

class LocationClickListener implements View.OnClickListener {

	final SaleFragment fragment;

	LocationClickListener(SaleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(fragment.getActivity(),
				LocationActivity.class);
		fragment.startActivity(intent);
	}

}
