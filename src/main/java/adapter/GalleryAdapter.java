/*
 * Feeds the collage activity's galleries either thumbnails or text labels. A constructor chooses
 * the source once, by gallery type, and it never changes. Every other method checks drawableIds
 * first, so images win whenever they are set. getView decodes each drawable only once, keeps the
 * bitmap in ImageCache under its resource id, and reuses a recycled view only when it is of the
 * matching kind. Both kinds of item are squares 52 density-independent pixels wide.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvaria.instashot.collage.CollageMainActivity;

import cache.ImageCache;
import effects.FilterFactory;

/**
 * Adapter of the activity's galleries. Item p shows what the activity applies at p: the drawable
 * of its array for patterns (4), colours (5), gradients (7) and stickers (11); a label for the
 * style layouts (6), grid layouts (8), frame ratios (9) and, with the one-argument constructor,
 * the filters.
 */
public class GalleryAdapter extends BaseAdapter {

    /**
     * Frame ratios (width:height) in the order of the activity's ratio positions 0–11.
     */
    private static final String[] RATIOS = {"1:1", "3:4", "5:7", "2:3", "3:5", "9:16", "4:3", "7:5", "3:2", "5:3", "16:9", "1:1"};

    /**
     * Used to reach resources and to build item views; the three-argument constructor also casts
     * it to CollageMainActivity, so there it must be that activity.
     */
    private final Context context;
    private final Integer[] drawableIds;
    private final String[] labels;

    /**
     * The image arrays are the activity's own fields, read once here, so the adapter shows them as
     * they are at this moment.
     */
    public GalleryAdapter(Context context, int type, Integer selected) {
        this.context = context;
        CollageMainActivity activity = (CollageMainActivity) context;
        if (type == 4) {
            drawableIds = activity.patternIds;
        } else if (type == 5) {
            drawableIds = activity.colorIds;
        } else if (type == 7) {
            drawableIds = activity.gradientIds;
        } else if (type == 11) {
            drawableIds = activity.stickerIds;
        } else {
            drawableIds = null;
        }
        if (type == 6) {
            // Style layouts get the labels "1" to "27", one higher than their positions.
            labels = numbers(27);
        } else if (type == 8) {
            labels = numbers(63);
        } else if (type == 9) {
            labels = RATIOS;
        } else {
            labels = null;
        }
    }

    /**
     * The filter gallery: one item for each filter of FilterFactory, in its order.
     */
    public GalleryAdapter(Context context) {
        this.context = context;
        this.drawableIds = null;
        this.labels = FilterFactory.NAMES;
    }

    /**
     * Builds the labels "1" to count, so position p shows p + 1; for count 63 the last label, at
     * position 62, is "63".
     */
    private static String[] numbers(int count) {
        String[] numbers = new String[count];
        for (int i = 0; i < count; i++) {
            numbers[i] = String.valueOf(i + 1);
        }
        return numbers;
    }

    @Override
    public int getCount() {
        return drawableIds != null ? drawableIds.length : labels.length;
    }

    @Override
    public Object getItem(int position) {
        return drawableIds != null ? drawableIds[position] : labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Items are square at 52 dp, for example 156 pixels on a screen of density 3.
        int size = (int) (52 * context.getResources().getDisplayMetrics().density);
        if (drawableIds != null) {
            // A recycled view of another class is not reused, because the image and label branches
            // need different view types.
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
            Bitmap thumbnail = ImageCache.get(drawableIds[position]);
            // On a cache miss the resource is decoded at full size and cached under its id, so
            // later calls for that id skip decoding until the cache evicts it.
            if (thumbnail == null) {
                thumbnail = BitmapFactory.decodeResource(context.getResources(), drawableIds[position]);
                ImageCache.put(drawableIds[position], thumbnail);
            }
            imageView.setImageBitmap(thumbnail);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new Gallery.LayoutParams(size, size));
            return imageView;
        }
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setText(labels[position]);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(Color.DKGRAY);
        textView.setLayoutParams(new Gallery.LayoutParams(size, size));
        return textView;
    }
}
