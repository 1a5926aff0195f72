/*
 * Checks the two paths out of the first screen. Without a saved city_name, tapping Enter opens
 * LocationActivity and sets showDialog. With one saved, launch goes straight to LocalNewsActivity,
 * passing the city as the city_position extra and leaving one activity on the stack.
 */
package com.zenvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LaunchTest extends AppTest {

    @Test
    public void enterWithoutASavedLocationOpensTheLocationChoice() {
        app.launch();
        assertTrue(app.screen(), app.screen().contains("[Enter]"));
        app.tap("Enter");
        assertTrue(app.current() instanceof LocationActivity);
        assertTrue(prefs().getBoolean("showDialog", false));
    }

    @Test
    public void aSavedLocationGoesStraightToTheNews() {
        prefs().edit().putString("city_name", "Guntur").apply();
        app.launch();
        assertTrue(app.current() instanceof LocalNewsActivity);
        assertEquals("Guntur", app.current().getIntent().getStringExtra("city_position"));
        assertEquals(1, app.stack.size());
    }
}
