/*
 * Helpers that drive CollageMainActivity through clicks, gallery item clicks, touch events and a
 * faked photo pick. After each step they idle the main looper, so queued work is done before a
 * test reads the views. Each step builds on a lower one: pick uses click, slotAction uses tap, and
 * pickPhoto uses pickFile, which uses slotAction.
 */
package com.dalvaria.instashot.collage;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Drives the collage screen as a user does: buttons, gallery items, touches, a picked photo.
 */
final class Screen {

    private Screen() {
    }

    static CollageMainActivity start() {
        CollageMainActivity activity = Robolectric.buildActivity(CollageMainActivity.class).setup().get();
        // Expects the start-up help to be showing and throws if no dialog exists; dismissing it
        // stops it from standing as the latest dialog for later checks.
        ShadowDialog.getLatestDialog().dismiss();
        return activity;
    }

    static void click(CollageMainActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        // Runs what the click queued on the main looper before returning.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Shows a gallery with its toolbar button, then picks item pos of it.
     */
    static void pick(CollageMainActivity activity, int buttonId, int galleryId, int pos) {
        click(activity, buttonId);
        Gallery gallery = activity.findViewById(galleryId);
        // The view argument is null; the position is passed as the item id too.
        gallery.performItemClick(null, pos, pos);
        ShadowLooper.idleMainLooper();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // One pointer and no meta state; the event is recycled after dispatch, so handlers must
        // not keep it.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        // A down and an up at one point, with no move between them, make a tap; idling lets any
        // dialog the tap opens appear.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps slot n, so that it is selected and its source dialog shows, then taps a dialog button.
     */
    static void slotAction(CollageMainActivity activity, int slot, int dialogButtonId) {
        View view = activity.findViewById(slot);
        // Tapping the centre keeps the touch inside the slot whatever its size.
        tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
        // Takes whatever dialog was shown last, so the tap must open the slot's dialog or this
        // line throws.
        ShadowDialog.getLatestDialog().findViewById(dialogButtonId).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The bitmap that slot n shows.
     */
    static Bitmap slotBitmap(CollageMainActivity activity, int slot) {
        return ((BitmapDrawable) ((TouchImageView) activity.findViewById(slot)).getDrawable()).getBitmap();
    }

    /**
     * Puts a width x height photo of one colour into the slot through the gallery picker.
     */
    static void pickPhoto(CollageMainActivity activity, int slot, int width, int height, int color) {
        // ARGB_8888 with eraseColor gives every pixel the exact colour, and PNG keeps it lossless,
        // so tests can compare pixels exactly.
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        pickFile(activity, slot, png.toByteArray());
    }

    /**
     * Taps the slot, then "from gallery", and picks a file with these bytes.
     */
    static void pickFile(CollageMainActivity activity, int slot, byte[] data) {
        slotAction(activity, slot, com.dalvaria.instashot.R.id.fromgallery);
        // The from-gallery button starts a picker for a result; its intent is needed to deliver
        // the result back.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Each slot gets its own URI, so picks for different slots don't replace each other's
        // registration.
        Uri uri = Uri.parse("content://media/picked/" + slot);
        ContentResolver resolver = activity.getContentResolver();
        // The supplier builds a fresh stream each time the URI is opened, so the activity can read
        // the data more than once.
        shadowOf(resolver).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(data));
        // Delivers RESULT_OK with the URI as the data, as a real picker would, to the activity's
        // result handling.
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(uri));
    }
}
