package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for androidx.core's ContextCompat (androidx is served by no reachable registry): only
 * the member the app calls, on the platform API that it wraps.
 */
public class ContextCompat {

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
