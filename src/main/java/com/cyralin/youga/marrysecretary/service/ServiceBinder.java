package com.cyralin.youga.marrysecretary.service;

import android.os.Binder;

/** What XiaZaiService hands to a client that binds to it. */
class ServiceBinder extends Binder {

	ServiceBinder(XiaZaiService service) {
	}
}
