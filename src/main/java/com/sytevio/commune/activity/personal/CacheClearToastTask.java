/*
 * Runs on the UI thread after CacheClearThread has finished deleting, and shows a short fixed-text
 * toast with that thread's activity as its context.
 */
package com.sytevio.commune.activity.personal;

import android.widget.Toast;

class CacheClearToastTask implements Runnable {

    final CacheClearThread thread;

    CacheClearToastTask(CacheClearThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        Toast.makeText(thread.activity, "清除缓存成功", Toast.LENGTH_SHORT).show();
    }

}
