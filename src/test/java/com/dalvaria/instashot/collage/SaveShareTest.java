package com.dalvaria.instashot.collage;

import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {

    private static void assertColor(int expected, int actual) {
        assertEquals(Color.red(expected), Color.red(actual), 8);
        assertEquals(Color.green(expected), Color.green(actual), 8);
        assertEquals(Color.blue(expected), Color.blue(actual), 8);
    }

    private static int colorOf(CollageMainActivity activity, int drawableId) {
        Bitmap bitmap = ((BitmapDrawable) activity.getDrawable(drawableId)).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void saveWritesTheCanvasAndSharesIt() {
        CollageMainActivity activity = Screen.start();
        Screen.pick(activity, R.id.btn_grid, R.id.gridGallery, 1);
        Screen.pick(activity, R.id.btn_background_color, R.id.backgroundColorGallery, 3);
        Screen.pick(activity, R.id.btn_sticker, R.id.stickerGallery, 0);
        View canvas = activity.findViewById(R.id.bgLayout);
        Screen.click(activity, R.id.btn_save);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        String path = started.getStringExtra("ImageUri");
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(canvas.getWidth(), saved.getWidth());
        assertEquals(canvas.getHeight(), saved.getHeight());
        // The border shows the background; the sticker sits in the middle.
        assertColor(colorOf(activity, R.drawable.color_3), saved.getPixel(1, saved.getHeight() / 2));
        assertColor(colorOf(activity, R.drawable.emotion_1), saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
        assertNotNull(((ImageView) share.findViewById(R.id.share_image)).getDrawable());
        share.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void pathWithNoImageSharesNothing() {
        Intent intent = new Intent().putExtra("ImageUri", "/no/such/collage.jpg");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        assertEquals(share.getString(R.string.image_not_found), ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.btn_share).performClick();
        assertNull(shadowOf(share).getNextStartedActivity());
    }
}
