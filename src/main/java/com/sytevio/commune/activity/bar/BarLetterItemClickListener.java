/*
 * Opens the private-letter screen for the tapped friend row, passing that friend's user id and
 * name as extras read from the activity's friends list.
 */
package com.sytevio.commune.activity.bar;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BarLetterItemClickListener implements AdapterView.OnItemClickListener {

    final BarMyLettersActivity activity;


    BarLetterItemClickListener(BarMyLettersActivity barMyLettersActivity) {
        activity = barMyLettersActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        //打开与该好友的私信页面
        Intent intent = new Intent(activity, BarLetterActivity.class);
        // The list reports positions one ahead of friends, so tapping position 1 reads
        // friends.get(0).
        intent.putExtra("friend_user_id", activity.friends.get(position - 1).getFriend_user_id());
        intent.putExtra("friend_user_name", activity.friends.get(position - 1).getFriend_user_name());
        activity.startActivity(intent);

    }
}
