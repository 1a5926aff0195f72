package com.zenvilia.Helper;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The "please wait" dialog shown while a form or the menu waits for the server.
 */
public class ProgressBar extends ProgressDialog {

    public ProgressBar(Context context) {
        super(context);
        setMessage("Please wait...");
        // Back cannot dismiss it, so whoever shows it must dismiss it.
        setCancelable(false);
    }
}
