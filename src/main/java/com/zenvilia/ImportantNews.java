package com.zenvilia;

import android.support.v4.view.PagerAdapter;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zenvilia.adapters.NotificationViewAdapter;
import com.zenvilia.classes.Data1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One notified post (the "post_id" extra), shown like the local news; opening it marks this
 * device's notification for the post read.
 */
public class ImportantNews extends LocalNewsActivity {

    @Override
    int activityNumber() {
        // onResume stores this under "Activity", so MenuAcitivty knows this screen hosts it.
        // LocalNewsActivity uses 1.
        return 2;
    }

    @Override
    PagerAdapter newAdapter(ArrayList<Data1> posts) {
        return new NotificationViewAdapter(this, posts);
    }

    @Override
    Map<String, String> newsParams() {
        Map<String, String> params = new HashMap<>();
        // A missing extra sends "0".
        params.put("post_id", "" + getIntent().getIntExtra("post_id", 0));
        // ApiCallHelper sends a null token as an empty field.
        params.put("fcm_id", FirebaseInstanceId.getInstance().getToken());
        return params;
    }
}
