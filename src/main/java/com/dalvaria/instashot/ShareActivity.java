/*
 * Decodes the image file named by the "ImageUri" extra to preview it, and remembers the path only
 * if decoding succeeds. The share button looks that path up in the media store's external images
 * table. When a row matches, it sends the row's content uri through a chooser with read permission
 * granted. With no preview image, or no matching row, it shows the same not-found toast and sends
 * nothing.
 */
package com.dalvaria.instashot;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Shows the collage just saved (the file path in the extra "ImageUri") and shares it as a
 * content uri of the media store.
 */
public class ShareActivity extends Activity implements View.OnClickListener {

    /**
     * The saved image's path; null when the extra gives no image.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        // The extra is read as a file system path, not as a uri; a null path skips decoding
        // altogether.
        String path = getIntent().getStringExtra("ImageUri");
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            Toast.makeText(this, R.string.image_not_found, Toast.LENGTH_SHORT).show();
        } else {
            imagePath = path;
            ((ImageView) findViewById(R.id.share_image)).setImageBitmap(bitmap);
        }
        // The button is wired even without an image; onClick then finds imagePath null and reports
        // the image as missing.
        findViewById(R.id.btn_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Uri uri = findImageUri();
        if (uri == null) {
            Toast.makeText(this, R.string.image_not_found, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/jpeg");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content uri without holding storage permission itself.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, getString(R.string.share_with)));
    }

    /**
     * The media store's content uri of the image at imagePath, or null when it has none.
     */
    private Uri findImageUri() {
        if (imagePath == null) {
            return null;
        }
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Matches the DATA column, the file path, exactly; try-with-resources closes the cursor on
        // every return, including the early null returns.
        try (Cursor cursor = getContentResolver().query(images, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?", new String[]{imagePath}, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // Column 0 is the only projected column, _ID; appended to the table uri, it forms the
            // item's content uri.
            return ContentUris.withAppendedId(images, cursor.getLong(0));
        }
    }
}
