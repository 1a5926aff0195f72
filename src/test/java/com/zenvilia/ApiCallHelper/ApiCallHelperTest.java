/*
 * Runs ApiCallHelper against the local PortalServer reached through app. call() sends one request,
 * attaches the listener after execute() as the screens do, and waits until a success or failure
 * callback has fired. The first test checks that the form fields reached the server and that the
 * reply came back. The second points portal.url at a stopped server so that connecting fails.
 */
package com.zenvilia.ApiCallHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.zenvilia.AppTest;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import portal.PortalServer;

public class ApiCallHelperTest extends AppTest {
    String reply;
    Exception failure;

    private void call(String url, Map<String, String> params) {
        ApiCallHelper helper = new ApiCallHelper(app.app, url, params);
        helper.execute();
        // as the app does: the listener comes after execute()
        helper.setApiCallBackListener(new ApiCallHelper.ApiCallBackListener() {
            @Override
            public void onCompleteTask(String result) {
                reply = result;
            }

            @Override
            public void onRequestTimeout(String msg) {
            }

            @Override
            public void onFailedToCompleteTask(Exception ex) {
                failure = ex;
            }
        });
        // A timeout sets neither field, so only success or failure ends this wait.
        app.waitUntil(() -> reply != null || failure != null);
    }

    @Test
    public void aPostReachesTheStandInAndItsReplyComesBackThroughTheListener() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("fcm_id", "token-1");
        // The space in the value checks that form encoding round-trips to the server.
        params.put("device_id", "device 1");
        call("https://portal.example/api/index/insert-mobile-details", params);
        assertEquals("true", new JSONObject(reply).getString("success"));
        assertEquals("device 1", app.portal.device("token-1").getString("device_id"));
    }

    @Test
    public void anUnreachableServerIsReportedAsAFailure() {
        // Starting and then stopping the server gives a url whose port no longer accepts
        // connections, so the POST fails on connecting rather than by timing out.
        PortalServer gone = PortalServer.start(0);
        gone.stop();
        System.setProperty("portal.url", gone.url());
        call("https://portal.example/api/index/get-locations", new HashMap<String, String>());
        assertNull(reply);
        assertNotNull(failure);
    }
}
