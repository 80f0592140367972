package com.cyralin.youga.marrysecretary.adapter;

import com.cyralin.youga.marrysecretary.model.UserInfo;

/**
 * Told by MessageAdapter which message row the user tapped.
 */
public interface MessageSelectListener {
	void onMessageSelected(UserInfo message);
}
