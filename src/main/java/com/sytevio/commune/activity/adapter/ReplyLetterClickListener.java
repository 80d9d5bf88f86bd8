/*
 * Starts a private letter to the author of a reply when its letter button is tapped. With no
 * logged-in user model it opens the login screen and stops. Otherwise it opens the letter screen
 * with the replier's user id and name.
 */
package com.sytevio.commune.activity.adapter;

import android.content.Intent;
import android.view.View;

import com.sytevio.commune.activity.GlobalApplication;
import com.sytevio.commune.activity.bar.BarLetterActivity;
import com.sytevio.commune.activity.personal.LoginActivity;
import com.sytevio.commune.model.BarListReplyModel;

class ReplyLetterClickListener implements View.OnClickListener {
    private final BarListReplyModel item;
    final BarReplyAdapter owner;

    ReplyLetterClickListener(BarReplyAdapter owner, BarListReplyModel item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // 检测是否已登录
        if (GlobalApplication.getInstance().getUserModel() == null) {
            Intent intent = new Intent(owner.context, LoginActivity.class);
            owner.context.startActivity(intent);
            // Returning here keeps the letter screen from also opening behind the login screen.
            return;
        }

        Intent intent = new Intent(owner.context, BarLetterActivity.class);
        intent.putExtra("friend_user_id", item.getUser_id());
        intent.putExtra("friend_user_name", item.getUser_name());
        owner.context.startActivity(intent);
    }
}
