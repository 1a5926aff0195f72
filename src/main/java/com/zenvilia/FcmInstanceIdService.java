/*
 * Handles Firebase token refresh by reading the current messaging token and registering it on the
 * backend together with the device's ANDROID_ID. onTokenRefresh hands the token to senddata, which
 * checks connectivity first, then either starts a request through ApiCallHelper or shows a toast.
 */
package com.zenvilia;

import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.zenvilia.ApiCallHelper.ApiCallHelper;
import com.zenvilia.Helper.Utilities;

import java.util.HashMap;
import java.util.Map;

public class FcmInstanceIdService extends FirebaseInstanceIdService {
    CallBackListener listener;

    public FcmInstanceIdService() {
    }

    public void setCallBackListener(CallBackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart( Intent intent, int startId) {
        super.onStart(intent,startId);
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }
    public interface CallBackListener{
        public void onTokenReceived(String msg);
    }

    @Override
    public void onTokenRefresh() {
        // The token is read from the instance-id singleton and passed straight on. It is not
        // stored, so each refresh sends it again.
        String fcm = FirebaseInstanceId.getInstance().getToken();
        senddata(fcm);
    }

    // Registers the FCM token together with the device id on the backend
    private void senddata(final String fcm) {

            try {
                // Any status above zero counts as connected. Zero or below skips the request and
                // only shows the toast.
                if (Utilities.getConnectivityStatus(getApplicationContext()) > 0) {
                    String android_id = Settings.Secure.getString(getContentResolver(),
                            Settings.Secure.ANDROID_ID);

                    // The keys fcm_id and device_id are the parameter names sent to the backend.
                    // HashMap accepts null values, so a null token is still put in.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("fcm_id", fcm);
                    params.put("device_id", android_id);
                    try {
                        ApiCallHelper apiCallHelper = new ApiCallHelper(getApplicationContext(), "https://portal.example/api/index/insert-mobile-details", params);
                        apiCallHelper.execute();

                        // All three callbacks are empty, so a response, timeout or failure is
                        // ignored.
                        apiCallHelper.setApiCallBackListener(new ApiCallHelper.ApiCallBackListener() {
                            @Override
                            public void onCompleteTask(String result) {
                            }

                            @Override
                            public void onRequestTimeout(String msg) {
                            }

                            @Override
                            public void onFailedToCompleteTask(Exception ex) {
                            }
                        });

                    } catch (Exception e) {
                        // A failure while building or starting the request is only printed, and
                        // the method still returns normally.
                        e.printStackTrace();
                    }
                } else {

                    Toast.makeText(getApplicationContext(), "Please Check Network Connection", Toast.LENGTH_LONG).show();

                }

            } catch (Exception e) {
                // This catch covers the connectivity check and the toast, so errors there are also
                // printed and not rethrown.
                e.printStackTrace();
            }


    }
}
