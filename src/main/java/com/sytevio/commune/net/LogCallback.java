/*
 * Adds nothing to ResultCallback; logRequest passes it as the callback of its log posts.
 */
package com.sytevio.commune.net;

class LogCallback extends ResultCallback {

}
