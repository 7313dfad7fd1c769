/*
 * Checks the background galleries, and checks the gallery item counts against what the activity
 * applies. Each pick goes through Screen, which shows a gallery with its toolbar button and clicks
 * an item. The applied background is identified by the resource id its drawable was created from,
 * read through its Robolectric shadow, so no pixels need comparing.
 */
package com.dalvaria.instashot.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.Gallery;
import android.widget.ImageView;

import com.dalvaria.instashot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Returns the resource id that the view's background drawable was loaded from.
     */
    private static int backgroundOf(CollageMainActivity activity, int viewId) {
        return shadowOf(activity.findViewById(viewId).getBackground()).getCreatedFromResId();
    }

    @Test
    public void colourGradientAndPatternItemsSetTheCanvasBackground() {
        CollageMainActivity activity = Screen.start();
        Screen.pick(activity, R.id.btn_background_color, R.id.backgroundColorGallery, 3);
        // Colour position p gives color_p: position 3 gives color_3.
        assertEquals(R.drawable.color_3, backgroundOf(activity, R.id.bgLayout));
        Screen.pick(activity, R.id.btn_background_gradient, R.id.backgroundGradientGallery, 40);
        // Gradient and pattern positions do not match their drawable numbers: gradient position 40
        // gives gradient_5, and pattern position 9 gives bg_pattern_010.
        assertEquals(R.drawable.gradient_5, backgroundOf(activity, R.id.bgLayout));
        Screen.pick(activity, R.id.btn_background_pattern, R.id.backgroundPatternGallery, 9);
        assertEquals(R.drawable.bg_pattern_010, backgroundOf(activity, R.id.bgLayout));
    }

    @Test
    public void marginFramesFollowTheBackgroundInStyleLayoutsOnly() {
        CollageMainActivity activity = Screen.start();
        // Grid position 3 is layout 4; in this grid layout the colour pick leaves the margin
        // layout with no background.
        Screen.pick(activity, R.id.btn_grid, R.id.gridGallery, 3);
        Screen.pick(activity, R.id.btn_background_color, R.id.backgroundColorGallery, 3);
        assertNull(activity.findViewById(R.id.MarginLayout1).getBackground());

        // Style position 17 is layout 118; the pattern pick at position 20 gives its margin
        // layouts background_5.
        Screen.pick(activity, R.id.btn_style, R.id.fancyGallery, 17);
        Screen.pick(activity, R.id.btn_background_pattern, R.id.backgroundPatternGallery, 20);
        assertEquals(R.drawable.background_5, backgroundOf(activity, R.id.MarginLayout1));
        assertEquals(R.drawable.background_5, backgroundOf(activity, R.id.MarginLayout2));
        assertEquals(R.drawable.background_5, backgroundOf(activity, R.id.MarginLayout3));

        // Style position 20 is layout 121; here a gradient pick leaves the margin layout with no
        // background.
        Screen.pick(activity, R.id.btn_style, R.id.fancyGallery, 20);
        Screen.pick(activity, R.id.btn_background_gradient, R.id.backgroundGradientGallery, 0);
        assertNull(activity.findViewById(R.id.MarginLayout1).getBackground());
    }

    @Test
    public void everyGalleryListsWhatTheActivityCanApply() {
        CollageMainActivity activity = Screen.start();
        // Each row holds a toolbar button, its gallery and the item count that gallery must
        // report.
        int[][] galleries = {
                {R.id.btn_ratio, R.id.ratioGallery, 12}, {R.id.btn_style, R.id.fancyGallery, 27},
                {R.id.btn_grid, R.id.gridGallery, 63}, {R.id.btn_sticker, R.id.stickerGallery, 156},
                {R.id.btn_background_color, R.id.backgroundColorGallery, 64},
                {R.id.btn_background_gradient, R.id.backgroundGradientGallery, 68},
                {R.id.btn_background_pattern, R.id.backgroundPatternGallery, 101},
                {R.id.btn_filter, R.id.filterGallery, 4}};
        for (int[] gallery : galleries) {
            Gallery view = activity.findViewById(gallery[1]);
            assertEquals(gallery[2], view.getAdapter().getCount());
            // The last item applies without running past the activity's arrays.
            Screen.pick(activity, gallery[0], gallery[1], gallery[2] - 1);
        }
        // Item p of a drawable gallery shows the drawable that the activity applies at p.
        Gallery stickers = activity.findViewById(R.id.stickerGallery);
        // Sticker position 149 is expected to show cm_sticker_70, the drawable the activity
        // applies there.
        ImageView item = (ImageView) stickers.getAdapter().getView(149, null, stickers);
        BitmapDrawable shown = (BitmapDrawable) item.getDrawable();
        BitmapDrawable expected = (BitmapDrawable) activity.getDrawable(R.drawable.cm_sticker_70);
        // Only one pixel is compared, so both bitmaps must be at least 49 by 49.
        assertEquals(expected.getBitmap().getPixel(48, 48), shown.getBitmap().getPixel(48, 48));
    }
}
