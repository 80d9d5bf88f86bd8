/*
 * Starts the welcome view's fade animation, reaching the activity through the delayed task that
 * posted it.
 */
package com.sytevio.commune.activity;

class WelcomeAnimationTask implements Runnable {
    final DelayedWelcomeTask task;

    WelcomeAnimationTask(DelayedWelcomeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
    		task.activity.welcomeView.startAnimation(task.activity.welcomeAnimation);
    }
}
