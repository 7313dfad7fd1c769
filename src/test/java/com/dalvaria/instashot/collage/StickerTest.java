/*
 * Checks the sticker view end to end: adding a sticker from the gallery, dragging it, and using
 * its corner icons to scale, flip and delete it. Also checks that a touch away from every sticker
 * reaches the photo slot beneath. Icon positions are worked out from the sticker's own centre and
 * scaled size, matching the corners where StickerIcon draws them.
 */
package com.dalvaria.instashot.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.dalvaria.instashot.R;
import com.dalvaria.instashot.Sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sticker.StickerDrawable;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        Screen.touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        // The midpoint move splits the drag into two steps rather than one jump.
        Screen.touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
        Screen.touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        Screen.touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    @Test
    public void stickerIsAddedMovedScaledFlippedAndDeleted() {
        CollageMainActivity activity = Screen.start();
        StickerView view = activity.findViewById(R.id.sticker_view);
        Screen.pick(activity, R.id.btn_sticker, R.id.stickerGallery, 0);
        assertEquals(1, view.getStickerCount());
        StickerDrawable sticker = view.getCurrentSticker();
        // A new sticker is centred horizontally in the view, to within half a pixel.
        assertEquals(view.getWidth() / 2f, sticker.getCenterX(), 0.5f);

        float x = sticker.getCenterX();
        float y = sticker.getCenterY();
        drag(view, x, y, x + 30, y + 20);
        assertEquals(x + 30, sticker.getCenterX(), 0.01f);
        assertEquals(y + 20, sticker.getCenterY(), 0.01f);
        x += 30;
        y += 20;

        // The scale icon sits at the right-bottom corner; dragging it outwards enlarges the sticker.
        float half = sticker.getWidth() / 2;
        // Dragging the corner out to twice its distance from the centre yields the asserted scale
        // of 2.0, and the centre stays in place.
        drag(view, x + half, y + half, x + 2 * half, y + 2 * half);
        assertEquals(2.0f, sticker.getScale(), 0.01f);
        assertEquals(x, sticker.getCenterX(), 0.01f);

        // The flip icon sits at the right-top corner.
        half = sticker.getWidth() / 2;
        // The half size was recomputed just above because scaling doubled the sticker's width.
        Screen.tap(view, x + half, y - half);
        assertTrue(sticker.isFlipped());

        // The close icon sits at the left-top corner.
        Screen.tap(view, x - half, y - half);
        // The close icon removes the sticker from the view.
        assertEquals(0, view.getStickerCount());
    }

    @Test
    public void touchOffTheStickersReachesTheSlotBelow() {
        CollageMainActivity activity = Screen.start();
        Screen.pick(activity, R.id.btn_sticker, R.id.stickerGallery, 0);
        ShadowDialog.reset();
        // Point (10, 10) of the canvas is meant to fall outside the sticker placed in the middle,
        // so the tap reaches slot 1 and opens its source dialog.
        Screen.tap(activity.findViewById(R.id.bgLayout), 10, 10);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.fromgallery));
        // The activity records slot 1 as the slot the tap selected.
        assertEquals(1, activity.selectedImageIndex);
    }
}
