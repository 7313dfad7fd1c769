/*
 * Checks the collage screen's layouts and photo slots by driving the activity through Screen.
 * Gallery picks select a grid or style layout. Its slot count is read from the view tree, and each
 * slot is also looked up by the numeric ids 1 to n. A picked photo, drags, pinches, rotation,
 * ratio and border changes are then checked against a slot's bitmap, image matrix, layout params
 * or padding. Every test starts its own activity through Screen.start, so no state passes between
 * tests.
 */
package com.dalvaria.instashot.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.dalvaria.instashot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageLayoutTest {

    /**
     * Counts TouchImageView slots anywhere under the view by recursing through view groups; a
     * TouchImageView counts as one and is not searched further.
     */
    private static int countSlots(View view) {
        if (view instanceof TouchImageView) {
            return 1;
        }
        int count = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += countSlots(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    /**
     * Maps a layout id to its slot count by ranges: firstIds[i] is the first id with slots[i]
     * slots, and firstIds[i + 1] ends that range. Example: id 55 passes every bound up to 55 and
     * stops at 101, giving 7; id 118 stops at 128, giving 4.
     */
    private static int expectedSlots(int layoutId) {
        int[] firstIds = {1, 2, 4, 8, 21, 46, 55, 101, 109, 118, 128};
        int[] slots = {1, 2, 3, 4, 5, 6, 7, 2, 3, 4};
        for (int i = 0; i < slots.length; i++) {
            if (layoutId < firstIds[i + 1]) {
                return slots[i];
            }
        }
        // Only ids of 128 and above, past the last range end, fall through to here.
        throw new IllegalArgumentException();
    }

    private static void checkLayout(CollageMainActivity activity, int layoutId) {
        View collage = activity.findViewById(R.id.gridLayout);
        int slots = expectedSlots(layoutId);
        // The message names the layout, so a failure among the 90 layouts checked in one loop says
        // which one failed.
        assertEquals("layout " + layoutId, slots, countSlots(collage));
        for (int slot = 1; slot <= slots; slot++) {
            // Slots must also be reachable by the numeric ids 1 to n, which is how Screen and the
            // other tests find them.
            assertTrue("layout " + layoutId + " slot " + slot, activity.findViewById(slot) instanceof TouchImageView);
        }
        // Each freshly picked layout is expected to start with a margin padding of 3.
        assertEquals(3, activity.findViewById(R.id.MarginLayout1).getPaddingTop());
    }

    @Test
    public void everyGridAndStyleLayoutInflatesWithItsSlots() {
        CollageMainActivity activity = Screen.start();
        // Grid gallery position p applies layout p + 1, so positions 0 to 62 cover layouts 1 to
        // 63.
        for (int pos = 0; pos < 63; pos++) {
            Screen.pick(activity, R.id.btn_grid, R.id.gridGallery, pos);
            checkLayout(activity, pos + 1);
        }
        // Style gallery position p applies layout p + 101, covering 101 to 127.
        for (int pos = 0; pos < 27; pos++) {
            Screen.pick(activity, R.id.btn_style, R.id.fancyGallery, pos);
            checkLayout(activity, pos + 101);
        }
    }

    @Test
    public void pickedPhotoFillsTheTappedSlot() {
        CollageMainActivity activity = Screen.start();
        Screen.pick(activity, R.id.btn_grid, R.id.gridGallery, 1);
        // Position 1 gives layout 2, which has two slots; the 30 by 20 photo goes into slot 2
        // only.
        Screen.pickPhoto(activity, 2, 30, 20, 0xFF3366CC);
        Bitmap slot2 = Screen.slotBitmap(activity, 2);
        assertEquals(30, slot2.getWidth());
        assertEquals(0xFF3366CC, slot2.getPixel(10, 10));
        Bitmap slot1 = Screen.slotBitmap(activity, 1);
        // Slot 1 keeps the 200-pixel-wide bitmap every slot starts with.
        assertEquals(200, slot1.getWidth());

        // A picked file that is no image leaves the slot as it was.
        Screen.pickFile(activity, 1, "no image".getBytes());
        // assertSame shows that the bitmap instance itself was kept, not merely one that looks
        // alike.
        assertSame(slot1, Screen.slotBitmap(activity, 1));
    }

    private static float[] matrixOf(TouchImageView slot) {
        float[] values = new float[9];
        slot.getImageMatrix().getValues(values);
        return values;
    }

    /**
     * Builds one event carrying several pointers from x, y pairs. Pointer i gets id i, so ids stay
     * stable across the down, pointer-down and move events of one gesture.
     */
    private static void pointers(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The trailing arguments leave meta state, buttons, device, edge flags, source and flags
        // at 0 and set both precisions to 1.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void dragPansAndPinchZoomsThePhotoInsideItsSlot() {
        CollageMainActivity activity = Screen.start();
        Screen.pickPhoto(activity, 1, 30, 20, 0xFF3366CC);
        TouchImageView slot = activity.findViewById(1);
        // Cleared so that any dialog found afterwards can only come from the drags below.
        ShadowDialog.reset();
        float left = matrixOf(slot)[Matrix.MTRANS_X];
        // The photo starts with its left edge beyond the slot's left edge, so there is room to
        // drag it right.
        assertTrue(left < 0);
        Screen.touch(slot, MotionEvent.ACTION_DOWN, 100, 100);
        Screen.touch(slot, MotionEvent.ACTION_MOVE, 110, 100);
        Screen.touch(slot, MotionEvent.ACTION_MOVE, 120, 100);
        Screen.touch(slot, MotionEvent.ACTION_UP, 120, 100);
        // Two moves of 10 pixels each add 20 to the x translation, so the photo moves one to one
        // with the finger.
        assertEquals(left + 20, matrixOf(slot)[Matrix.MTRANS_X], 0.01f);
        // A drag is no tap, and the photo never uncovers the slot.
        assertNull(ShadowDialog.getLatestDialog());
        Screen.touch(slot, MotionEvent.ACTION_DOWN, 0, 100);
        Screen.touch(slot, MotionEvent.ACTION_MOVE, 300, 100);
        Screen.touch(slot, MotionEvent.ACTION_UP, 300, 100);
        // A 300-pixel drag would pull the left edge far inside the slot, so the translation stops
        // at 0, the slot's left edge.
        assertEquals(0, matrixOf(slot)[Matrix.MTRANS_X], 0.01f);

        float scale = matrixOf(slot)[Matrix.MSCALE_X];
        pointers(slot, MotionEvent.ACTION_DOWN, 60, 100);
        // The second finger goes down as pointer index 1, shifted into the action's index bits;
        // the fingers start 200 pixels apart.
        pointers(slot, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 100, 260, 100);
        pointers(slot, MotionEvent.ACTION_MOVE, 40, 100, 280, 100);
        pointers(slot, MotionEvent.ACTION_MOVE, 10, 100, 310, 100);
        // The spread grows from 200 to 300 pixels, 1.5 times; the check only asks for more than
        // 1.2 times.
        assertTrue(matrixOf(slot)[Matrix.MSCALE_X] > scale * 1.2f);
    }

    @Test
    public void rotateButtonsTransformTheSelectedSlot() {
        CollageMainActivity activity = Screen.start();
        Screen.pickPhoto(activity, 1, 30, 20, 0xFF3366CC);
        // The rotation button in the slot's dialog shows the row of rotation buttons.
        Screen.slotAction(activity, 1, R.id.btn_rotation);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rotation_btn_layout).getVisibility());
        Screen.click(activity, R.id.btn_rotate_90);
        Bitmap rotated = Screen.slotBitmap(activity, 1);
        // A 90-degree turn swaps the 30 by 20 bitmap to 20 by 30; pixel (10, 15) lies inside the
        // new bounds and keeps the photo's colour.
        assertEquals(20, rotated.getWidth());
        assertEquals(30, rotated.getHeight());
        assertEquals(0xFF3366CC, rotated.getPixel(10, 15));
    }

    @Test
    public void ratioItemResizesTheCanvas() {
        CollageMainActivity activity = Screen.start();
        Point screen = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screen);
        // Ratio position 1 sizes the canvas 3 wide to 4 high and uses the screen width as the
        // height: with a 480-pixel width, that is 360 by 480.
        Screen.pick(activity, R.id.btn_ratio, R.id.ratioGallery, 1);
        ViewGroup.LayoutParams canvas = activity.findViewById(R.id.bgLayout).getLayoutParams();
        assertEquals(3 * screen.x / 4, canvas.width);
        assertEquals(screen.x, canvas.height);
        // Position 8 gives 3 wide to 2 high: 480 by 320 for the same screen.
        Screen.pick(activity, R.id.btn_ratio, R.id.ratioGallery, 8);
        canvas = activity.findViewById(R.id.bgLayout).getLayoutParams();
        assertEquals(screen.x, canvas.width);
        assertEquals(2 * screen.x / 3, canvas.height);
    }

    @Test
    public void borderSeekBarSetsTheMarginPadding() {
        CollageMainActivity activity = Screen.start();
        // Grid position 54 applies layout 55, a seven-slot layout.
        Screen.pick(activity, R.id.btn_grid, R.id.gridGallery, 54);
        Screen.click(activity, R.id.btn_frame_size);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.seekbarLayout).getVisibility());
        ((SeekBar) activity.findViewById(R.id.seekBar2)).setProgress(12);
        // The bar's progress is the padding in pixels, applied to the outer padding layout and to
        // the margin layouts; the first and the seventh are checked here.
        assertEquals(12, activity.findViewById(R.id.ExtraPaddingLayout).getPaddingLeft());
        assertEquals(12, activity.findViewById(R.id.MarginLayout1).getPaddingLeft());
        assertEquals(12, activity.findViewById(R.id.MarginLayout7).getPaddingBottom());
        assertNull(activity.findViewById(R.id.image7));
    }
}
