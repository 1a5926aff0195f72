package com.zenvilia;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each test runs the app against a fresh portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * A new driver before every test, so screens and requests received by the portal never carry
     * over from an earlier test.
     */
    protected AppDriver app;

    @Before
    public void startApp() {
        app = new AppDriver();
    }

    @After
    public void stopApp() {
        app.stop();
    }

    protected SharedPreferences prefs() {
        return app.app.getSharedPreferences("com.tvisha.online_news", Context.MODE_PRIVATE);
    }

    protected String token() {
        return FirebaseInstanceId.getInstance().getToken();
    }

    /** Launches with a saved location: city and state names, comma-separated, may be empty. */
    protected LocalNewsActivity openNews(String city, String state) {
        // apply() updates the in-memory preferences at once, so the launch below already reads
        // this location.
        prefs().edit().putString("city_name", city).putString("state_name", state).apply();
        return (LocalNewsActivity) app.launch();
    }
}
