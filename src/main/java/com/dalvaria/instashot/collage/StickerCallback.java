/*
 * Answers every StickerView operation with one debug log line and ignores the sticker passed in;
 * it changes no state, so the view behaves the same with or without it.
 */
package com.dalvaria.instashot.collage;

import android.util.Log;

import com.dalvaria.instashot.Sticker.StickerView;

import sticker.StickerDrawable;

/**
 * The activity's sticker listener: logs each operation on a sticker.
 */
class StickerCallback implements StickerView.OnStickerOperationListener {

    /**
     * A single tag for all four operations, so one logcat filter shows them together.
     */
    private static final String TAG = "StickerCallback";

    @Override
    public void onStickerAdded(StickerDrawable sticker) {
        Log.d(TAG, "onStickerAdded");
    }

    @Override
    public void onStickerDeleted(StickerDrawable sticker) {
        Log.d(TAG, "onStickerDeleted");
    }

    @Override
    public void onStickerFlipped(StickerDrawable sticker) {
        Log.d(TAG, "onStickerFlipped");
    }

    @Override
    public void onStickerMoved(StickerDrawable sticker) {
        Log.d(TAG, "onStickerMoved");
    }
}
