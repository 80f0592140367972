/*
 * Sends the user from the sale fragment to LoginActivity.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.content.Intent;
import android.view.View;

import com.cyralin.youga.marrysecretary.activity.LoginActivity;

class LoginClickListener implements View.OnClickListener {

	final SaleFragment fragment;

	LoginClickListener(SaleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(),
		                LoginActivity.class);
		fragment.startActivity(intent);
		// Finishing the host after the start means Back from login does not return to it; the
		// fragment must still be attached here.
		fragment.getActivity().finish();
	}

}
