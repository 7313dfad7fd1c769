/*
 * One instance per photo slot; a click stores the slot on the activity as index + 1 before opening
 * the source dialog, so the dialog's buttons can read which slot to fill.
 */
package com.dalvaria.instashot.collage;

import android.view.View;

/**
 * Click listener of photo slot index + 1: selects that slot and opens the source dialog, whose
 * buttons then act on it.
 */
class ImageClickListener implements View.OnClickListener {

    private final CollageMainActivity activity;
    private final int index;

    ImageClickListener(CollageMainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        activity.selectedImageIndex = index + 1;
        CollageMainActivity.showSourceDialog(activity);
    }
}
