/*
 * Removes the aiqu folder under external storage on a worker thread, then hands a
 * CacheClearToastTask to the activity's UI thread to report that it finished.
 */
package com.sytevio.commune.activity.personal;

import android.os.Environment;

import com.sytevio.commune.net.FileUtils;

import java.io.File;

class CacheClearThread extends Thread {

    final SettingActivity activity;

    CacheClearThread(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();

        FileUtils.deleteRecursively(new File(Environment.getExternalStorageDirectory() + "/aiqu"));
        activity.runOnUiThread(new CacheClearToastTask(this));
    }

}
