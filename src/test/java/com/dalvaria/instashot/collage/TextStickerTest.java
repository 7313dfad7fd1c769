/*
 * Robolectric tests, with native graphics, of the text-sticker round trip: the collage screen
 * starts TextActivity for a result, that activity returns the typed text as PNG bytes, and handing
 * the result back adds one sticker to the collage.
 */
package com.dalvaria.instashot.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.EditText;

import com.dalvaria.instashot.R;
import com.dalvaria.instashot.Sticker.StickerView;
import com.dalvaria.instashot.Text.TextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {

    /**
     * Sets up TextActivity from the given intent, types the text and taps done; the returned
     * shadow holds the result code and intent for the caller to check.
     */
    private static ShadowActivity confirm(Intent start, String text) {
        TextActivity activity = Robolectric.buildActivity(TextActivity.class, start).setup().get();
        ((EditText) activity.findViewById(R.id.text_input)).setText(text);
        activity.findViewById(R.id.btn_done).performClick();
        assertTrue(activity.isFinishing());
        return shadowOf(activity);
    }

    @Test
    public void typedTextComesBackAsAStickerOnTheCollage() {
        CollageMainActivity activity = Screen.start();
        Screen.click(activity, R.id.btn_text);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4, started.requestCode);
        assertEquals(2, started.intent.getIntExtra("ActivityCode", 0));

        ShadowActivity text = confirm(started.intent, "Hello");
        assertEquals(Activity.RESULT_OK, text.getResultCode());
        byte[] png = text.getResultIntent().getByteArrayExtra("result");
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        // Bytes that fail to decode give a null bitmap, so this line fails with an exception
        // rather than a false assertion.
        assertTrue(bitmap.getWidth() > bitmap.getHeight());

        // The test delivers the result itself, since Robolectric does not pass a finished
        // activity's result back to its caller.
        shadowOf(activity).receiveResult(started.intent, text.getResultCode(), text.getResultIntent());
        assertEquals(1, ((StickerView) activity.findViewById(R.id.sticker_view)).getStickerCount());
    }

    @Test
    public void emptyTextIsCancelled() {
        // Two spaces also give a cancelled result, so whitespace-only text counts as empty.
        assertEquals(Activity.RESULT_CANCELED, confirm(new Intent(), "  ").getResultCode());
    }
}
