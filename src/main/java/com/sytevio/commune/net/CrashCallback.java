/*
 * Upload callback that keeps its CrashHandler and inherits ResultCallback's no-op methods.
 */
package com.sytevio.commune.net;

class CrashCallback extends ResultCallback {

	final CrashHandler crashHandler;

	CrashCallback(CrashHandler crashHandler) {
		super();
		this.crashHandler = crashHandler;
	}
}
