/*
 * Renders the typed text once, black at a text size of 64 pixels, into a bitmap that just fits it,
 * and hands the PNG bytes back to the caller as the result. Input of only whitespace counts as
 * empty and cancels.
 */
package com.dalvaria.instashot.Text;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dalvaria.instashot.R;

import java.io.ByteArrayOutputStream;

/**
 * The user types a text; "Done" returns it as the PNG bytes of an image of that text (extra
 * "result", RESULT_OK), which the collage adds as a sticker. An empty text returns RESULT_CANCELED.
 */
public class TextActivity extends Activity implements View.OnClickListener {

    private static final float TEXT_SIZE = 64.0f;

    private EditText textInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_activity);
        textInput = findViewById(R.id.text_input);
        findViewById(R.id.btn_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String text = textInput.getText().toString();
        // Trimming only tests for emptiness; the drawn text keeps its leading and trailing spaces,
        // which widen the bitmap.
        if (text.trim().isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The bitmap is just large enough for the text, on a transparent background.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TEXT_SIZE);
        paint.setColor(Color.BLACK);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int width = (int) Math.ceil(paint.measureText(text));
        // Height runs from ascent to descent, and ascent is negative; for example, an ascent of
        // -60 and a descent of 16 give 76 rows.
        int height = (int) Math.ceil(metrics.descent - metrics.ascent);
        // At least 1x1, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        // The baseline sits at -ascent so the tallest glyphs reach the top edge; x 0 starts the
        // text at the left.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG keeps the transparent background, and because it is lossless the quality value has
        // no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        setResult(RESULT_OK, new Intent().putExtra("result", png.toByteArray()));
        finish();
    }
}
