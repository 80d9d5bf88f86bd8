/*
 * Response callback for the push-user registration request, holding a reference to the receiver
 * that sent it.
 */
package com.sytevio.commune.widget;

import com.sytevio.commune.net.ResultCallback;

class RegisterCallback extends ResultCallback {
	final MyPushMessageReceiver receiver;

	RegisterCallback(MyPushMessageReceiver receiver) {
		this.receiver = receiver;
	}
	
}
