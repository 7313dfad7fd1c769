/*
 * Checks the collage screen just after launch: its main views, the ad banner, the slot
 * placeholder, the start-up help dialog, and leaving by the back key or the back button. Unlike
 * Screen.start, its own start does not dismiss the help dialog, so tests here can see it.
 */
package com.dalvaria.instashot.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.dalvaria.instashot.R;
import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import dialog.HelpDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Leaves any start-up dialog showing.
     */
    private static CollageMainActivity start() {
        return Robolectric.buildActivity(CollageMainActivity.class).setup().get();
    }

    @Test
    public void startsWithTheMainScreen() {
        CollageMainActivity activity = start();
        assertNotNull(activity.findViewById(R.id.bgLayout));
        assertNotNull(activity.findViewById(R.id.sticker_view));
        LinearLayout banner = activity.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // Slot 1 starts with a placeholder bitmap before any photo is picked; x 100 is the middle
        // of its 200-pixel width.
        assertEquals(200, Screen.slotBitmap(activity, 1).getWidth());
        assertEquals(0xFFE0E0E0, Screen.slotBitmap(activity, 1).getPixel(100, 100));
    }

    @Test
    public void startUpHelpShowsOnTheFirstTwoLaunchesOnly() {
        // The three launches in this test share the launch count, so launch 3 is the first one
        // with no help dialog.
        for (int launch = 1; launch <= 3; launch++) {
            ShadowDialog.reset();
            start();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // On launch 3 the dialog may be null, which instanceof treats as false.
            assertEquals("launch " + launch, launch <= 2, dialog instanceof HelpDialog);
        }
    }

    @Test
    public void backKeyDialogExitFinishesAndCancelStays() {
        ActivityController<CollageMainActivity> controller = Robolectric.buildActivity(CollageMainActivity.class).setup();
        CollageMainActivity activity = controller.get();
        // The back key shows an exit dialog instead of finishing at once.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs whatever the button click queued on the main looper before the checks.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backButtonFinishes() {
        CollageMainActivity activity = start();
        // The on-screen back button finishes the screen directly, with no dialog to answer.
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
