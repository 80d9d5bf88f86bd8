/*
 * Callback passed with the logout request, holding a reference to MainActivity.
 */
package com.sytevio.commune.activity;

import com.sytevio.commune.net.ResultCallback;

class LogoutCallback extends ResultCallback {
    final MainActivity activity;

    LogoutCallback(MainActivity activity) {
        this.activity = activity;
    }
}
