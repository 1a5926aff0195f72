package com.zenvilia.Helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;

import com.zenvilia.R;

/**
 * Checks shared by the screens: network state, image variants and form fields.
 */
public class Utilities {

    /** 0 when no network is connected, 1 otherwise. */
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? 1 : 0;
    }

    /** Version 0 keeps the path; any other version asks for the resolution variant. */
    public static String getRelaedImagePath(Context context, int version, String path) {
        if (version == 0) {
            return path;
        }
        // A null path also gives "", not null.
        String relaed_url = "";
        if (path != null) {
            try {
                // Inserts "_x" plus the img_res integer before the extension. For example,
                // "/a/pic.png" with img_res 2 gives "/a/pic_x2.png". A path with no dot makes
                // lastIndexOf return -1, substring throws, and the result stays "".
                relaed_url = path.substring(0, path.lastIndexOf(".")) + "_x"
                        + context.getResources().getInteger(R.integer.img_res) +
                        path.substring(path.lastIndexOf("."), path.length());
            } catch (Exception ignored) {
            }
        }
        return relaed_url;
    }

    /** At least three characters. */
    public static boolean isValidName(String name) {
        // Surrounding spaces do not count, so " ab " fails.
        return name != null && name.trim().length() >= 3;
    }

    /** A 10-digit mobile number. */
    public static boolean isValidPhone(String phone) {
        // matches needs the whole string, so it must be exactly ten ASCII digits, with no "+",
        // spaces or dashes.
        return phone != null && phone.matches("[0-9]{10}");
    }

    public static boolean validEmail(String email) {
        // Null is invalid rather than an error.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
