/*
 * Opens an app's download address when a row's download button is tapped, turning the model's URL
 * string into a Uri and starting it through the owning adapter's context.
 */
package com.sytevio.commune.activity.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sytevio.commune.model.AppModel;

class AppDownloadClickListener implements View.OnClickListener {
    private final AppModel model;
    final AppAdapter owner;

    AppDownloadClickListener(AppAdapter owner, AppModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // 打开应用下载地址
        Uri uri = Uri.parse(model.getAppDownloadUrl());

        // ACTION_VIEW lets the system choose an installed app that can show this URI.
        Intent updateIntent = new Intent(Intent.ACTION_VIEW, uri);
        owner.context.startActivity(updateIntent);
    }

}
