package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase's push message (not served here): the sender and the data pairs.
 */
public class RemoteMessage {
    private final String from;
    private final Map<String, String> data;

    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = data;
    }

    /** A delivered intent's extras: "from" is the sender, every other extra a data pair. */
    RemoteMessage(Bundle extras) {
        this(extras.getString("from"), new HashMap<String, String>());
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (!key.equals("from") && value != null) {
                data.put(key, value.toString());
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getFrom() {
        return from;
    }
}
