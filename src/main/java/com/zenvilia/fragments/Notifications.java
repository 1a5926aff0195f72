/*
 * A fragment in the R.id.menu container that lists this device's notifications from the server,
 * keyed by the FCM token. onCreateView builds the list around the notifications list once. Each
 * onResume posts the token again, and showNotifications refills that same list in place and
 * notifies the adapter. Tapping a row starts ImportantNews with that row's post_id, and the back
 * row replaces this page with MenuAcitivty.
 */
package com.zenvilia.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zenvilia.ApiCallHelper.ApiCallHelper;
import com.zenvilia.Helper.Utilities;
import com.zenvilia.ImportantNews;
import com.zenvilia.MenuAcitivty;
import com.zenvilia.R;
import com.zenvilia.adapters.NotificationsListAdapter;
import com.zenvilia.classes.Data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This device's notifications, newest first and unread in bold; a tap opens the post in
 * ImportantNews. The list is read again whenever the page shows, so an opened post shows read.
 */
public class Notifications extends Fragment {
    View rootView;
    ListView listView;
    /**
     * Shared with the adapter by reference, so it is changed in place and never reassigned.
     */
    ArrayList<Data> notifications = new ArrayList<>();
    NotificationsListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.notifications_layout, container, false);
        // DiskCacheStrategy.SOURCE keeps the original image data in Glide's disk cache.
        Glide.with(this).load(R.drawable.newspaper_bg_compressed).
                diskCacheStrategy(DiskCacheStrategy.SOURCE).into((ImageView) rootView.findViewById(R.id.back_ground));
        TextView back = (TextView) rootView.findViewById(R.id.back);
        back.setText("Notifications");
        back.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/futura.ttf"));
        rootView.findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back by replacing this page with a new MenuAcitivty on the back stack, so
                // the system back key later returns to this page.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.menu, new MenuAcitivty()).addToBackStack(null).commit();
            }
        });
        // A do-nothing listener makes the root clickable, so taps on empty parts of this page are
        // consumed instead of reaching views behind it.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        listView = (ListView) rootView.findViewById(R.id.notification_list);
        adapter = new NotificationsListAdapter(getActivity(), notifications);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ImportantNews.class);
                // position indexes notifications, the list the adapter was built on.
                intent.putExtra("post_id", notifications.get(position).getPost_id());
                startActivity(intent);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also follows the first onCreateView, so there is no separate initial load.
        callServer();
    }

    void callServer() {
        if (Utilities.getConnectivityStatus(getActivity()) > 0) {
            Map<String, String> params = new HashMap<>();
            // getToken() can return null before a token exists; ApiCallHelper then sends fcm_id as
            // an empty field.
            params.put("fcm_id", FirebaseInstanceId.getInstance().getToken());
            ApiCallHelper apiCallHelper = new ApiCallHelper(getActivity(), "https://portal.example/api/index/get-notifications", params);
            apiCallHelper.execute();
            apiCallHelper.setApiCallBackListener(new ApiCallHelper.ApiCallBackListener() {
                @Override
                public void onCompleteTask(String result) {
                    showNotifications(result);
                }

                @Override
                public void onRequestTimeout(String msg) {
                }

                @Override
                public void onFailedToCompleteTask(Exception ex) {
                    ex.printStackTrace();
                }
            });
        } else {
            Toast.makeText(getActivity(), "Please Check Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    void showNotifications(String result) {
        try {
            JSONObject reader = new JSONObject(result);
            // Any other reply, or one that fails to parse, leaves the list as it was.
            if (reader.getString("success").equals("true")) {
                JSONArray array = reader.getJSONArray("notifications");
                notifications.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // id and post_id are required; is_read, message and the dates default to 0 or
                    // an empty string.
                    notifications.add(new Data(item.getInt("id"), item.getInt("post_id"), item.optInt("is_read"),
                            item.optString("message"), item.optString("created_at"), item.optString("updated_at")));
                }
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
