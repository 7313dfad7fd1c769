/*
 * Checks saving the collage to an image and handing it to ShareActivity, the failure paths of
 * both, and that the save stream is closed. Saved pixels are compared with a per-channel
 * tolerance. The expected colours are read from the same drawables the activity applied.
 */
package com.dalvaria.instashot.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.dalvaria.instashot.R;
import com.dalvaria.instashot.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {

    /**
     * Allows 8 of 255 per channel and ignores alpha, since the saved image is compressed and read
     * back, which shifts colours slightly.
     */
    private static void assertColor(int expected, int actual) {
        assertEquals(Color.red(expected), Color.red(actual), 8);
        assertEquals(Color.green(expected), Color.green(actual), 8);
        assertEquals(Color.blue(expected), Color.blue(actual), 8);
    }

    /**
     * Reads the centre pixel of a drawable's bitmap, so the drawable must be a BitmapDrawable.
     */
    private static int colorOf(CollageMainActivity activity, int drawableId) {
        Bitmap bitmap = ((BitmapDrawable) activity.getDrawable(drawableId)).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void saveWritesTheCanvasAndSharesIt() {
        CollageMainActivity activity = Screen.start();
        // Layout 2, colour background 3 and sticker 0 give a known border colour and a known
        // centre.
        Screen.pick(activity, R.id.btn_grid, R.id.gridGallery, 1);
        Screen.pick(activity, R.id.btn_background_color, R.id.backgroundColorGallery, 3);
        Screen.pick(activity, R.id.btn_sticker, R.id.stickerGallery, 0);
        View canvas = activity.findViewById(R.id.bgLayout);
        Screen.click(activity, R.id.btn_save);

        // Saving starts ShareActivity and finishes the collage screen; the written file's path
        // travels in the ImageUri extra.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        String path = started.getStringExtra("ImageUri");
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The saved image has the canvas view's size in pixels.
        assertEquals(canvas.getWidth(), saved.getWidth());
        assertEquals(canvas.getHeight(), saved.getHeight());
        // The border shows the background; the sticker sits in the middle.
        assertColor(colorOf(activity, R.drawable.color_3), saved.getPixel(1, saved.getHeight() / 2));
        // Sticker position 0 is the emotion_1 drawable, placed in the middle of the canvas.
        assertColor(colorOf(activity, R.drawable.emotion_1), saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));

        // The share screen is started with the very intent that the save produced.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
        assertNotNull(((ImageView) share.findViewById(R.id.share_image)).getDrawable());
        share.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The image is shared through a content URI, not a file path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void saveClosesTheImageStream() {
        CollageMainActivity activity = Screen.start();
        // An array, so that the anonymous stream can set the flag; a plain local variable could
        // not be assigned from inside it.
        boolean[] closed = {false};
        OutputStream image = new ByteArrayOutputStream() {
            @Override
            public void close() {
                // Records the call instead of closing, so the check below can see that the save
                // closed the stream it was given.
                closed[0] = true;
            }
        };
        // The media store's first row of a test.
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.parse("content://media/external/images/media/1"), image);
        Screen.click(activity, R.id.btn_save);
        assertTrue(closed[0]);
    }

    @Test
    public void aSaveThatCannotBeWrittenKeepsTheCollage() {
        CollageMainActivity activity = Screen.start();
        // Before Android 10, with no external storage, the save file is in the files folder;
        // a folder already standing under its name can't be opened for writing.
        new File(activity.getFilesDir(), "collage_maker_grid_").mkdirs();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to Android 9 so the branch for older versions runs; the finally block
        // restores the real value for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            Screen.click(activity, R.id.btn_save);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // A failed write shows a toast, starts no ShareActivity and leaves the screen open.
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pathWithNoImageSharesNothing() {
        // The path leads to no file, so the share screen has no image to show.
        Intent intent = new Intent().putExtra("ImageUri", "/no/such/collage.jpg");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        assertEquals(share.getString(R.string.image_not_found), ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.btn_share).performClick();
        // With no image loaded, the share button starts no chooser.
        assertNull(shadowOf(share).getNextStartedActivity());
    }
}
