/*
 * Each dialog button gets its own instance, identified by the which given at construction rather
 * than by the button argument onClick receives; 1 finishes the activity and any other value
 * dismisses the dialog.
 */
package com.dalvaria.instashot.collage;

import android.content.DialogInterface;

/**
 * Button listener of the back key's dialog: 1 is "Exit" and finishes the activity, 0 is "Cancel"
 * and only closes the dialog.
 */
class ExitDialogListener implements DialogInterface.OnClickListener {

    private final CollageMainActivity activity;
    private final int which;

    ExitDialogListener(CollageMainActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        if (which == 1) {
            activity.finish();
        } else {
            dialog.dismiss();
        }
    }
}
