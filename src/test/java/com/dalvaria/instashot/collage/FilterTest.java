/*
 * Checks that filter gallery items redraw the selected slot from its unfiltered photo. Also checks
 * that the filter help dialog shows only on the first two filter button clicks. Filters are picked
 * directly on the gallery, after a slot has been selected through its dialog.
 */
package com.dalvaria.instashot.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Gallery;

import com.dalvaria.instashot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import dialog.HelpDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterTest {

    /**
     * Positions in the filter gallery, which lists four items.
     */
    private static final int GRAYSCALE = 1;
    private static final int SEPIA = 2;
    private static final int INVERT = 3;

    private static void filter(CollageMainActivity activity, int pos) {
        ((Gallery) activity.findViewById(R.id.filterGallery)).performItemClick(null, pos, pos);
        // Idling runs the work the click queued on the main looper before the slot is read.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void filterItemsRenderTheSelectedSlotFromItsOriginal() {
        CollageMainActivity activity = Screen.start();
        Screen.pickPhoto(activity, 1, 40, 30, 0xFF336699);
        Screen.slotAction(activity, 1, R.id.filterFx);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filterGallery).getVisibility());

        filter(activity, INVERT);
        Bitmap inverted = Screen.slotBitmap(activity, 1);
        assertEquals(40, inverted.getWidth());
        // Inverting takes each colour channel from 255: 0x33, 0x66 and 0x99 become 0xCC, 0x99 and
        // 0x66.
        assertEquals(0xFFCC9966, inverted.getPixel(5, 5));

        // The filter in use again changes nothing.
        filter(activity, INVERT);
        assertSame(inverted, Screen.slotBitmap(activity, 1));

        // Each filter starts from the original, not from the last result.
        filter(activity, GRAYSCALE);
        assertEquals(0xFF5D5D5D, Screen.slotBitmap(activity, 1).getPixel(5, 5));
        filter(activity, SEPIA);
        // Pixel (39, 29) is the bottom-right corner of the 40 by 30 photo.
        assertEquals(0xFF7F7158, Screen.slotBitmap(activity, 1).getPixel(39, 29));
    }

    @Test
    public void filterHelpShowsWhileItsOwnCountIsBelowTwo() {
        CollageMainActivity activity = Screen.start();
        // The help shows on the first and second clicks; each dialog is dismissed before the next
        // click.
        for (int use = 1; use <= 2; use++) {
            ShadowDialog.reset();
            Screen.click(activity, R.id.btn_filter);
            assertTrue(ShadowDialog.getLatestDialog() instanceof HelpDialog);
            ShadowDialog.getLatestDialog().dismiss();
        }
        ShadowDialog.reset();
        // Because reset cleared the earlier dialogs, any dialog found now would have come from
        // this third click.
        Screen.click(activity, R.id.btn_filter);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
