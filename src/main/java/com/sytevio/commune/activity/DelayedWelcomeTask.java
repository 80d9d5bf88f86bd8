/*
 * Fires after the delay posted in MainActivity.initViews and hands the welcome fade to the
 * activity's UI thread.
 */
package com.sytevio.commune.activity;

class DelayedWelcomeTask implements Runnable {
    final MainActivity activity;

    DelayedWelcomeTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new WelcomeAnimationTask(this));
    }
}
