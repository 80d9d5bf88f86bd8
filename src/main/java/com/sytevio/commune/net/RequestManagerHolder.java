/*
 * Holds the single RequestManager, built when this class is first loaded on the first getInstance
 * call.
 */
package com.sytevio.commune.net;

class RequestManagerHolder {
	public static RequestManager instance = new RequestManager();
}
