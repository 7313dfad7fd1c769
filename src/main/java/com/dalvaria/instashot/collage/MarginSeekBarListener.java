/*
 * Forwards every progress change to the activity, whether it comes from a touch or from code,
 * since fromTouch is ignored; the tracking callbacks are empty.
 */
package com.dalvaria.instashot.collage;

import android.widget.SeekBar;

/**
 * Listener of the border seek bar (seekBar2): its progress is the margin padding in pixels.
 */
class MarginSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final CollageMainActivity activity;

    MarginSeekBarListener(CollageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
        activity.setMarginPadding(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
