/*
 * Covers choosing a location and how the saved choice shows in the menu. Ticking the Telangana
 * whole-state row, then Guntur and Vijayawada, then Done saves the districts with the latest tick
 * first. It also saves the state in state_name and ts_selected, an empty ap_selected and a
 * dist_count of 2, and replaces the choice screen with the news screen. Done with nothing ticked
 * only toasts and saves no city. The menu's location1 line shows two saved districts with the plus
 * icon visible, or a whole state alone with it invisible.
 */
package com.zenvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class LocationTest extends AppTest {

    @Test
    public void tickedRowsAreSavedAndTheNewsOpensForThem() {
        app.launch();
        app.tap("Enter");
        app.tap("Telangana (whole state)");
        app.tap("Guntur");
        app.tap("Vijayawada");
        app.tap("Done");

        assertEquals("Vijayawada,Guntur", prefs().getString("city_name", null));
        assertEquals("Telangana", prefs().getString("state_name", null));
        assertEquals("Telangana", prefs().getString("ts_selected", null));
        assertEquals("", prefs().getString("ap_selected", null));
        assertEquals(2, prefs().getInt("dist_count", -1));
        assertTrue(app.current() instanceof LocalNewsActivity);
        assertEquals("Vijayawada,Guntur", app.current().getIntent().getStringExtra("city_position"));
        assertEquals("Telangana", app.current().getIntent().getStringExtra("state_position"));
        assertEquals(1, app.stack.size());
    }

    @Test
    public void nothingTickedAsksForALocationAndSavesNothing() {
        app.launch();
        app.tap("Enter");
        app.tap("Done");
        assertEquals("Please choose a location", app.newToast());
        assertFalse(prefs().contains("city_name"));
        assertTrue(app.current() instanceof LocationActivity);
    }

    @Test
    public void theMenuShowsSeveralSavedDistrictsWithThePlus() {
        prefs().edit().putInt("dist_count", 2).apply();
        openNews("Hyderabad,Warangal", "");
        app.tap("Menu");
        assertEquals("Hyderabad,Warangal", ((TextView) app.view("location1")).getText().toString());
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.plus_icon).getVisibility());
    }

    @Test
    public void theMenuShowsAWholeStateAlone() {
        prefs().edit().putString("ap_selected", "Andhra Pradesh").putInt("dist_count", 0).apply();
        openNews("", "Andhra Pradesh");
        app.tap("Menu");
        assertEquals("Andhra Pradesh", ((TextView) app.view("location1")).getText().toString());
        assertEquals(View.INVISIBLE, app.current().findViewById(R.id.plus_icon).getVisibility());
    }
}
