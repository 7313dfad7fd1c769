/*
 * Only logs the path and the uri the scanner gave back, which the scanner passes as null when
 * scanning fails.
 */
package com.dalvaria.instashot.collage;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Called when the media scanner has indexed a collage saved on an SDK older than 29.
 */
class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("MediaScanListener", "Scanned " + path + " as " + uri);
    }
}
