/*
 * Checks getRelaedImagePath: version 0 keeps the path, version 1 inserts _x2 before the extension,
 * and a path without an extension gives an empty string.
 */
package com.zenvilia;

import static org.junit.Assert.assertEquals;

import com.zenvilia.Helper.Utilities;

import org.junit.Test;

public class UtilitiesTest extends AppTest {

    @Test
    public void imageVariantsFollowTheVersion() {
        assertEquals("/uploads/posts/bridge.jpg", Utilities.getRelaedImagePath(app.app, 0, "/uploads/posts/bridge.jpg"));
        assertEquals("/uploads/posts/bridge_x2.jpg", Utilities.getRelaedImagePath(app.app, 1, "/uploads/posts/bridge.jpg"));
        assertEquals("", Utilities.getRelaedImagePath(app.app, 1, "/uploads/posts/bridge"));
    }
}
