/*
 * Fetches the states and their districts, shows them as a multiple-choice list, and on Done saves
 * the ticked rows to shared preferences and opens LocalNewsActivity with them. labels and rows are
 * parallel lists filled together in showLocations, so one list position indexes both. saveLocation
 * walks rows and asks the ListView which positions are ticked.
 */
package com.zenvilia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvilia.ApiCallHelper.ApiCallHelper;
import com.zenvilia.Helper.Utilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists each state as a whole followed by its districts; the ticked rows become the saved
 * location that the launch screen and the menu read, and the news opens for them.
 */
public class LocationActivity extends AppCompatActivity {
    ListView listView;
    ArrayAdapter<String> adapter;
    /**
     * The adapter shows this list directly; showLocations appends to it and then notifies.
     */
    ArrayList<String> labels = new ArrayList<>();
    /** Per row: state name, state code, and the district (null for the whole state). */
    ArrayList<String[]> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        listView = (ListView) findViewById(R.id.location_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels);
        listView.setAdapter(adapter);
        findViewById(R.id.done_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLocation();
            }
        });
        callServer();
    }

    void callServer() {
        if (Utilities.getConnectivityStatus(this) > 0) {
            // An empty map, so the POST body is empty.
            ApiCallHelper apiCallHelper = new ApiCallHelper(this, "https://portal.example/api/index/get-locations", new HashMap<String, String>());
            apiCallHelper.execute();
            apiCallHelper.setApiCallBackListener(new ApiCallHelper.ApiCallBackListener() {
                @Override
                public void onCompleteTask(String result) {
                    showLocations(result);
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
            Toast.makeText(getApplicationContext(), "Please Check Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    void showLocations(String result) {
        try {
            JSONObject reader = new JSONObject(result);
            // Rows are appended without clearing; callServer runs only from onCreate. A reply
            // without success leaves the list empty and shows no message.
            if (reader.getString("success").equals("true")) {
                JSONArray states = reader.getJSONArray("states");
                for (int i = 0; i < states.length(); i++) {
                    JSONObject state = states.getJSONObject(i);
                    String name = state.getString("name");
                    // optString keeps code non-null (empty when absent), which lets saveLocation
                    // call equals on it.
                    String code = state.optString("code");
                    // Each state takes one whole-state row followed by one indented row per
                    // district. Example: a state with two districts fills three positions, such as
                    // 0, 1 and 2.
                    labels.add(name + " (whole state)");
                    rows.add(new String[]{name, code, null});
                    // districts is required. A state without it throws and ends the parse before
                    // the adapter is notified.
                    JSONArray districts = state.getJSONArray("districts");
                    for (int j = 0; j < districts.length(); j++) {
                        labels.add("    " + districts.getString(j));
                        rows.add(new String[]{name, code, districts.getString(j)});
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void saveLocation() {
        StringBuilder cities = new StringBuilder();
        StringBuilder states = new StringBuilder();
        String ts = "", ap = "";
        int districts = 0;
        // A position maps straight to rows because labels and rows were filled in step.
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < rows.size(); i++) {
            if (checked == null || !checked.get(i)) {
                continue;
            }
            String[] row = rows.get(i);
            // A district row adds its name to cities, and a whole-state row adds the state name to
            // states. Example: ticking all of state A and district d of state B gives states "A",
            // cities "d" and dist_count 1.
            if (row[2] != null) {
                cities.append(cities.length() > 0 ? "," : "").append(row[2]);
                districts++;
            } else {
                states.append(states.length() > 0 ? "," : "").append(row[0]);
                // Only the codes ts and ap are remembered, each holding the last ticked whole
                // state with that code; other codes only join states.
                if (row[1].equals("ts")) {
                    ts = row[0];
                } else if (row[1].equals("ap")) {
                    ap = row[0];
                }
            }
        }
        if (cities.length() == 0 && states.length() == 0) {
            Toast.makeText(getApplicationContext(), "Please choose a location", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty ts_selected or ap_selected means no whole state with that code was ticked.
        getSharedPreferences("com.tvisha.online_news", Context.MODE_PRIVATE).edit()
                .putString("city_name", cities.toString())
                .putString("state_name", states.toString())
                .putString("ts_selected", ts)
                .putString("ap_selected", ap)
                .putInt("dist_count", districts)
                .apply();
        Intent intent = new Intent(getApplicationContext(), LocalNewsActivity.class);
        // CLEAR_TOP removes any activities above an existing LocalNewsActivity in the task.
        // Without SINGLE_TOP, that instance is also recreated, so it gets these extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Passed as extras as well as saved. newsParams uses the extras first and reads the saved
        // values only when they are absent.
        intent.putExtra("city_position", cities.toString());
        intent.putExtra("state_position", states.toString());
        startActivity(intent);
        finish();
    }
}
