/*
 * Runs a collage editor screen. It inflates one of many numbered grid or style layouts into a host
 * view and fills each image slot from a pair of bitmaps kept per slot. Tool buttons choose which
 * picker gallery is shown and set selectionMode. A single item-click handler then reads
 * selectionMode to decide whether a gallery position means a sticker, a background, a layout, a
 * filter or an aspect ratio. Picked images and rendered text come back through onActivityResult
 * into the selected slot or the sticker layer. Saving turns the canvas view's drawing cache into a
 * JPEG in shared picture storage, opens the share screen and finishes the activity.
 */
package com.dalvaria.instashot.collage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dalvaria.instashot.R;
import com.dalvaria.instashot.ShareActivity;
import com.dalvaria.instashot.Sticker.StickerView;
import com.dalvaria.instashot.Text.TextActivity;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import adapter.GalleryAdapter;
import cache.ImageCache;
import dialog.HelpDialog;
import effects.FilterFactory;
import render.FilterEffect;
import render.FilterRenderer;
import render.RenderTarget;
import sticker.StickerAction;
import sticker.StickerDrawable;
import sticker.StickerIcon;

/**
 * Acts as its own click, seek-bar and gallery-item listener, so onClick, onProgressChanged and
 * onItemClick receive events from many views and branch on view id or on selectionMode. Per-slot
 * state lives in seven parallel field groups (imageViewN, originalBitmapN, editedBitmapN). These
 * are reached through if-chains over slot numbers 1 to 7, so a new slot needs a branch in each
 * chain.
 */
public class CollageMainActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemClickListener {

    /**
     * Screen width in pixels, taken in onCreate. Each aspect ratio in onItemClick pins one side of
     * the frame to this value and derives the other side from it.
     */
    private int baseSize;
    /**
     * Holds the last value read or written for a help-dialog counter. It is reused for both the
     * Help1 and Help2 preference keys.
     */
    private int helpCount = 0;
    /**
     * Current canvas size in pixels, together with frameWidth below, applied to canvasLayout as
     * layout params. It starts square at baseSize and is recomputed by the ratio branch of
     * onItemClick.
     */
    private int frameHeight;
    private int frameWidth;
    /**
     * Number of the layout currently inflated by setCollageLayout: 1 to 63 for grid layouts and
     * 101 to 127 for style layouts. setMarginPadding, setCollageLayout and the background branches
     * of onItemClick test it to decide which slot and margin views exist.
     */
    private int gridLayoutId = 1;
    /**
     * Slot that receives rotation, flip, filter and gallery-pick results, compared against 1 to 7.
     * While it holds its initial 0, none of those branches match and those actions change no
     * image.
     */
    int selectedImageIndex = 0;
    /**
     * Decides what a gallery position means in onItemClick: 2 sticker, 3 background color, 4
     * background pattern, 6 layout, 7 aspect ratio, 8 background gradient, 13 filter. It starts at
     * 0, which matches no branch, so item clicks do nothing until a tool button sets a mode.
     */
    private int selectionMode = 0;

    private Display display;
    /**
     * Filter currently chosen. onItemClick compares its class with a new pick to skip repeats, and
     * applyFilter renders with it.
     */
    private FilterEffect filterEffect;
    /**
     * Renderer kept across filter picks. applyFilter reads its flip flags and afterwards hands it
     * the newest filter and source bitmap.
     */
    private FilterRenderer filterRenderer;
    /**
     * Filled from the default display in onCreate; only its x value is used, as baseSize.
     */
    private Point screenSize;
    /**
     * Bitmap shown in each slot. It starts as a copy of the default image and is replaced by a
     * copy of a picked image, by rotate or flip output, or by filter output. setCollageLayout puts
     * these back into the new slot views, so edits survive switching layouts.
     */
    private Bitmap editedBitmap1 = null;
    private Bitmap editedBitmap2 = null;
    private Bitmap editedBitmap3 = null;
    private Bitmap editedBitmap4 = null;
    private Bitmap editedBitmap5 = null;
    private Bitmap editedBitmap6 = null;
    private Bitmap editedBitmap7 = null;
    /**
     * Unfiltered bitmap per slot, and the input to every filter pass. Because filters start from
     * here, a new filter replaces the previous one instead of stacking on it. Rotations or flips
     * made to the edited copy are not carried into the filtered result.
     */
    private Bitmap originalBitmap1 = null;
    private Bitmap originalBitmap2 = null;
    private Bitmap originalBitmap3 = null;
    private Bitmap originalBitmap4 = null;
    private Bitmap originalBitmap5 = null;
    private Bitmap originalBitmap6 = null;
    private Bitmap originalBitmap7 = null;
    /**
     * Holds the default image from onCreate and, after a gallery pick, the decoded pick that the
     * selected slot copies from.
     */
    private Bitmap sourceBitmap = null;

    /**
     * Image-source dialog built by showSourceDialog. onClick dismisses it from the rotation,
     * gallery and filter cases; those buttons live inside the dialog, so it must have been built
     * before those cases run.
     */
    private Dialog sourceDialog;
    /**
     * Temporary JPEG location chosen in onCreate: on external storage when it is mounted,
     * otherwise in app-private files. onDestroy deletes it if it exists.
     */
    public File tempFile;
    private ImageButton fromGalleryButton;
    private ImageButton filterFxButton;
    private ImageButton rotationButton;
    /**
     * Destination of the last save made before Android 10. Its absolute path is given to the media
     * scanner and to the share screen.
     */
    public File saveFile = null;
    /**
     * Sticker layer held in a static field. Both the text branch of onActivityResult and the
     * sticker branch of onItemClick add to whichever view onCreate bound last.
     */
    private static StickerView stickerView;
    /**
     * Banner ad view, created and loaded in onCreate and destroyed in onDestroy.
     */
    private AdView adView;


    /**
     * Picker galleries. Each is bound to a GalleryAdapter in onCreate, and all of them report
     * clicks to this activity's onItemClick.
     */
    private Gallery backgroundColorGallery;

    private Gallery backgroundGradientGallery;

    private Gallery backgroundPatternGallery;

    private Gallery fancyGallery;

    private Gallery gridGallery;
    private Gallery ratioGallery;
    private Gallery stickerGallery;

    /**
     * canvasLayout is the collage frame: it receives the background choices, the ratio picker
     * resizes it, and its drawing cache becomes the saved JPEG. gridLayout hosts the inflated slot
     * layout inside it.
     */
    private RelativeLayout canvasLayout;
    private RelativeLayout gridLayout;

    /**
     * Default shared preferences, plus an editor kept for the life of the activity. They count how
     * many times each help dialog has been shown.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Slot views of the current layout. setCollageLayout assigns only the slots that layout has. A
     * field for a slot the layout lacks keeps whatever it held before, which is null at start.
     */
    private TouchImageView imageView1;
    private TouchImageView imageView2;
    private TouchImageView imageView3;
    private TouchImageView imageView4;
    private TouchImageView imageView5;
    private TouchImageView imageView6;
    private TouchImageView imageView7;

    /**
     * Root of the layout inflated by setCollageLayout. If the layout number matches no branch
     * there, the previous root is added again.
     */
    private View gridView;

    /**
     * True at start and after the style button; false after the grid button. It picks the
     * 101-based or 1-based layout numbering in onItemClick and gates the extra margin backgrounds.
     */
    private boolean styleMode = true;


    /**
     * Builds a new dialog for the given activity on each call and stores the dialog and its three
     * buttons in that activity's fields. All three buttons route to the activity's onClick, and
     * each of those cases dismisses the stored dialog. Calling this again replaces the reference
     * that the later dismiss uses.
     */
    static void showSourceDialog(CollageMainActivity activity) {
        activity.sourceDialog = new Dialog(activity);
        activity.sourceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.sourceDialog.setContentView(R.layout.grid_image_source);
        activity.fromGalleryButton = activity.sourceDialog.findViewById(R.id.fromgallery);
        activity.filterFxButton = activity.sourceDialog.findViewById(R.id.filterFx);
        activity.rotationButton = activity.sourceDialog.findViewById(R.id.btn_rotation);
        activity.fromGalleryButton.setOnClickListener(activity);
        activity.filterFxButton.setOnClickListener(activity);
        activity.rotationButton.setOnClickListener(activity);
        activity.sourceDialog.show();
    }
    /**
     * Sticker drawables, indexed directly by the sticker gallery position in onItemClick while
     * selectionMode is 2. There is no bounds check, so this list and the gallery's items have to
     * keep the same order and length.
     */
    public Integer[] stickerIds = {
            R.drawable.emotion_1, R.drawable.emotion_2, R.drawable.emotion_3, R.drawable.emotion_4, R.drawable.emotion_5,
            R.drawable.emotion_6, R.drawable.emotion_7, R.drawable.emotion_8, R.drawable.emotion_9, R.drawable.emotion_10,
            R.drawable.emotion_11, R.drawable.emotion_12, R.drawable.emotion_13, R.drawable.emotion_14, R.drawable.emotion_15,
            R.drawable.emotion_16, R.drawable.emotion_17, R.drawable.emotion_18, R.drawable.emotion_19, R.drawable.emotion_20,
            R.drawable.emotion_21, R.drawable.emotion_22, R.drawable.emotion_23, R.drawable.emotion_24, R.drawable.emotion_25,
            R.drawable.emotion_26, R.drawable.emotion_27, R.drawable.emotion_28, R.drawable.emotion_29, R.drawable.emotion_30,
            R.drawable.emotion_31, R.drawable.emotion_32, R.drawable.emotion_33, R.drawable.emotion_34, R.drawable.emotion_35,
            R.drawable.emotion_36, R.drawable.emotion_37, R.drawable.emotion_38, R.drawable.emotion_39, R.drawable.emotion_40,
            R.drawable.emotion_41, R.drawable.emotion_42, R.drawable.emotion_43, R.drawable.emotion_44, R.drawable.emotion_45,
            R.drawable.emotion_46, R.drawable.emotion_47, R.drawable.emotion_48, R.drawable.emotion_49, R.drawable.emotion_50,
            R.drawable.emotion_51, R.drawable.emotion_52, R.drawable.emotion_53, R.drawable.emotion_54, R.drawable.emotion_55,
            R.drawable.emotion_56, R.drawable.emotion_57, R.drawable.emotion_58, R.drawable.emotion_59, R.drawable.emotion_60,
            R.drawable.emotion_61, R.drawable.emotion_62, R.drawable.emotion_63, R.drawable.emotion_64, R.drawable.emotion_65,
            R.drawable.emotion_66, R.drawable.emotion_67, R.drawable.emotion_68, R.drawable.emotion_69, R.drawable.emotion_70,
            R.drawable.emotion_71, R.drawable.emotion_72, R.drawable.emotion_73, R.drawable.emotion_74, R.drawable.emotion_75,
            R.drawable.emotion_76, R.drawable.emotion_77, R.drawable.emotion_78, R.drawable.emotion_79,
            R.drawable.cm_sticker_1, R.drawable.cm_sticker_2, R.drawable.cm_sticker_3, R.drawable.cm_sticker_4, R.drawable.cm_sticker_5, R.drawable.cm_sticker_6,
            R.drawable.cm_sticker_7, R.drawable.cm_sticker_8, R.drawable.cm_sticker_9, R.drawable.cm_sticker_10, R.drawable.cm_sticker_11, R.drawable.cm_sticker_12,
            R.drawable.cm_sticker_13, R.drawable.cm_sticker_14, R.drawable.cm_sticker_15, R.drawable.cm_sticker_16, R.drawable.cm_sticker_17, R.drawable.cm_sticker_18,
            R.drawable.cm_sticker_19, R.drawable.cm_sticker_20, R.drawable.cm_sticker_21, R.drawable.cm_sticker_22, R.drawable.cm_sticker_23, R.drawable.cm_sticker_24,
            R.drawable.cm_sticker_25, R.drawable.cm_sticker_26, R.drawable.cm_sticker_27, R.drawable.cm_sticker_28, R.drawable.cm_sticker_29, R.drawable.cm_sticker_30,
            R.drawable.cm_sticker_31, R.drawable.cm_sticker_32, R.drawable.cm_sticker_33, R.drawable.cm_sticker_34, R.drawable.cm_sticker_35, R.drawable.cm_sticker_36,
            R.drawable.cm_sticker_37, R.drawable.cm_sticker_38, R.drawable.cm_sticker_39, R.drawable.cm_sticker_40, R.drawable.cm_sticker_41, R.drawable.cm_sticker_42,
            R.drawable.cm_sticker_43, R.drawable.cm_sticker_44, R.drawable.cm_sticker_45, R.drawable.cm_sticker_46, R.drawable.cm_sticker_47, R.drawable.cm_sticker_48,
            R.drawable.cm_sticker_49, R.drawable.cm_sticker_50, R.drawable.cm_sticker_51, R.drawable.cm_sticker_52, R.drawable.cm_sticker_53, R.drawable.cm_sticker_54,
            R.drawable.cm_sticker_55, R.drawable.cm_sticker_56, R.drawable.cm_sticker_57, R.drawable.cm_sticker_58, R.drawable.cm_sticker_59, R.drawable.cm_sticker_60,
            R.drawable.cm_sticker_61, R.drawable.cm_sticker_62, R.drawable.cm_sticker_63, R.drawable.cm_sticker_64, R.drawable.cm_sticker_65, R.drawable.cm_sticker_66,
            R.drawable.cm_sticker_67, R.drawable.cm_sticker_68, R.drawable.cm_sticker_69, R.drawable.cm_sticker_70, R.drawable.cm_sticker_70, R.drawable.cm_sticker_71,
            R.drawable.cm_sticker_72, R.drawable.cm_sticker_73, R.drawable.cm_sticker_74, R.drawable.cm_sticker_75, R.drawable.cm_sticker_76
    };

    /**
     * Background colors, indexed by gallery position while selectionMode is 3. Position 0 applies
     * the first entry, so reordering shifts every color choice.
     */
    public Integer[] colorIds = {
            R.drawable.color_64, R.drawable.color_1, R.drawable.color_2, R.drawable.color_3, R.drawable.color_4,
            R.drawable.color_5, R.drawable.color_6, R.drawable.color_7, R.drawable.color_8, R.drawable.color_9,
            R.drawable.color_10, R.drawable.color_11, R.drawable.color_12, R.drawable.color_13, R.drawable.color_14,
            R.drawable.color_14, R.drawable.color_15, R.drawable.color_16, R.drawable.color_17, R.drawable.color_18,
            R.drawable.color_19, R.drawable.color_20, R.drawable.color_21, R.drawable.color_22, R.drawable.color_23,
            R.drawable.color_24, R.drawable.color_25, R.drawable.color_26, R.drawable.color_27, R.drawable.color_28,
            R.drawable.color_29, R.drawable.color_30, R.drawable.color_31, R.drawable.color_32, R.drawable.color_33,
            R.drawable.color_34, R.drawable.color_35, R.drawable.color_36, R.drawable.color_37, R.drawable.color_38,
            R.drawable.color_40, R.drawable.color_41, R.drawable.color_42, R.drawable.color_43, R.drawable.color_44,
            R.drawable.color_45, R.drawable.color_46, R.drawable.color_47, R.drawable.color_48, R.drawable.color_49,
            R.drawable.color_50, R.drawable.color_51, R.drawable.color_52, R.drawable.color_53, R.drawable.color_54,
            R.drawable.color_55, R.drawable.color_56, R.drawable.color_57, R.drawable.color_58, R.drawable.color_59,
            R.drawable.color_60, R.drawable.color_61, R.drawable.color_62, R.drawable.color_63
    };
    /**
     * Background gradients, indexed by position while selectionMode is 8. Each is set as the
     * canvas background and, under the style conditions in onItemClick, as a margin background
     * too.
     */
    public Integer[] gradientIds = {
            R.drawable.bg_gradient_1, R.drawable.bg_gradient_2, R.drawable.bg_gradient_3, R.drawable.bg_gradient_4, R.drawable.bg_gradient_5,
            R.drawable.bg_gradient_6, R.drawable.bg_gradient_7, R.drawable.bg_gradient_8, R.drawable.bg_gradient_9, R.drawable.bg_gradient_10,
            R.drawable.bg_gradient_11, R.drawable.bg_gradient_12, R.drawable.bg_gradient_14, R.drawable.bg_gradient_15, R.drawable.bg_gradient_16,
            R.drawable.bg_gradient_17, R.drawable.bg_gradient_18, R.drawable.bg_gradient_19, R.drawable.bg_gradient_20, R.drawable.bg_gradient_21,
            R.drawable.bg_gradient_22, R.drawable.bg_gradient_23, R.drawable.bg_gradient_24, R.drawable.bg_gradient_25, R.drawable.bg_gradient_26,
            R.drawable.bg_gradient_27, R.drawable.bg_gradient_28, R.drawable.bg_gradient_29, R.drawable.bg_gradient_30, R.drawable.bg_gradient_31,
            R.drawable.bg_gradient_32, R.drawable.bg_gradient_33, R.drawable.bg_gradient_34, R.drawable.bg_gradient_35, R.drawable.bg_gradient_36,
            R.drawable.bg_gradient_37, R.drawable.gradient_1, R.drawable.gradient_2, R.drawable.gradient_3, R.drawable.gradient_4,
            R.drawable.gradient_5, R.drawable.gradient_6, R.drawable.gradient_7, R.drawable.gradient_8, R.drawable.gradient_9,
            R.drawable.gradient_10, R.drawable.gradient_11, R.drawable.gradient_12, R.drawable.gradient_14, R.drawable.gradient_15,
            R.drawable.gradient_16, R.drawable.gradient_17, R.drawable.gradient_18, R.drawable.gradient_19, R.drawable.gradient_20,
            R.drawable.gradient_21, R.drawable.gradient_22, R.drawable.gradient_23, R.drawable.gradient_24, R.drawable.gradient_25,
            R.drawable.gradient_26, R.drawable.gradient_27, R.drawable.gradient_28, R.drawable.gradient_29, R.drawable.gradient_30,
            R.drawable.gradient_31, R.drawable.gradient_32, R.drawable.gradient_33
    };


    /**
     * Background patterns, indexed by position while selectionMode is 4. They are applied the same
     * way as colors and gradients.
     */
    public Integer[] patternIds = {
            R.drawable.bg_pattern_01, R.drawable.bg_pattern_02, R.drawable.bg_pattern_03, R.drawable.bg_pattern_04,
            R.drawable.bg_pattern_05, R.drawable.bg_pattern_06, R.drawable.bg_pattern_07, R.drawable.bg_pattern_08,
            R.drawable.bg_pattern_09, R.drawable.bg_pattern_010, R.drawable.bg_pattern_011, R.drawable.bg_pattern_012,
            R.drawable.bg_pattern_013, R.drawable.bg_pattern_014, R.drawable.bg_pattern_015, R.drawable.bg_pattern_016,
            R.drawable.background_1, R.drawable.background_2, R.drawable.background_3, R.drawable.background_4,
            R.drawable.background_5, R.drawable.background_6, R.drawable.background_7, R.drawable.background_8,
            R.drawable.background_9, R.drawable.background_10, R.drawable.background_11, R.drawable.background_12,
            R.drawable.background_13, R.drawable.background_14, R.drawable.background_15, R.drawable.background_16,
            R.drawable.background_17, R.drawable.background_18, R.drawable.background_19, R.drawable.background_20,
            R.drawable.background_21, R.drawable.background_22, R.drawable.background_23, R.drawable.background_24,
            R.drawable.background_25, R.drawable.background_26, R.drawable.background_27, R.drawable.background_28,
            R.drawable.background_29, R.drawable.background_30, R.drawable.background_31, R.drawable.background_32,
            R.drawable.background_33, R.drawable.background_34, R.drawable.background_35, R.drawable.background_36,
            R.drawable.background_37, R.drawable.background_38, R.drawable.background_39, R.drawable.background_40,
            R.drawable.background_41, R.drawable.background_42, R.drawable.background_43, R.drawable.background_44,
            R.drawable.background_45, R.drawable.background_46, R.drawable.background_47, R.drawable.background_48,
            R.drawable.background_49, R.drawable.background_50, R.drawable.background_51, R.drawable.background_52,
            R.drawable.background_53, R.drawable.background_54, R.drawable.background_55, R.drawable.background_56,
            R.drawable.background_57, R.drawable.background_58, R.drawable.background_59, R.drawable.background_60,
            R.drawable.background_61, R.drawable.background_62, R.drawable.background_63, R.drawable.background_64,
            R.drawable.background_65, R.drawable.background_66, R.drawable.background_67, R.drawable.background_68,
            R.drawable.background_69, R.drawable.background_70, R.drawable.background_71, R.drawable.background_72,
            R.drawable.background_73, R.drawable.background_74, R.drawable.background_75, R.drawable.background_76,
            R.drawable.background_77, R.drawable.background_78, R.drawable.background_79, R.drawable.background_80,
            R.drawable.background_81, R.drawable.background_82, R.drawable.background_83, R.drawable.background_84,
            R.drawable.background_85
    };

    /**
     * Swaps the slot layout in several steps. It inflates the resource for the given number,
     * replaces gridLayout's content, records the number, applies a default padding, then binds
     * each slot view the layout has to its edited bitmap and a click listener. Numbers 1 to 63 map
     * to grid1 to grid63, and 101 to 127 map to fancy_1 to fancy_27. For example, position 3 in
     * the grid gallery arrives as 4 and inflates grid4.
     */
    private void setCollageLayout(int LayoutId) {
        if (LayoutId == 1) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid1, null);
        } else if (LayoutId == 2) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid2, null);
        } else if (LayoutId == 3) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid3, null);
        } else if (LayoutId == 4) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid4, null);
        } else if (LayoutId == 5) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid5, null);
        } else if (LayoutId == 6) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid6, null);
        } else if (LayoutId == 7) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid7, null);
        } else if (LayoutId == 8) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid8, null);
        } else if (LayoutId == 9) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid9, null);
        } else if (LayoutId == 10) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid10, null);
        } else if (LayoutId == 11) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid11, null);
        } else if (LayoutId == 12) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid12, null);
        } else if (LayoutId == 13) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid13, null);
        } else if (LayoutId == 14) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid14, null);
        } else if (LayoutId == 15) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid15, null);
        } else if (LayoutId == 16) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid16, null);
        } else if (LayoutId == 17) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid17, null);
        } else if (LayoutId == 18) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid18, null);
        } else if (LayoutId == 19) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid19, null);
        } else if (LayoutId == 20) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid20, null);
        } else if (LayoutId == 21) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid21, null);
        } else if (LayoutId == 22) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid22, null);
        } else if (LayoutId == 23) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid23, null);
        } else if (LayoutId == 24) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid24, null);
        } else if (LayoutId == 25) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid25, null);
        } else if (LayoutId == 26) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid26, null);
        } else if (LayoutId == 27) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid27, null);
        } else if (LayoutId == 28) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid28, null);
        } else if (LayoutId == 29) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid29, null);
        } else if (LayoutId == 30) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid30, null);
        } else if (LayoutId == 31) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid31, null);
        } else if (LayoutId == 32) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid32, null);
        } else if (LayoutId == 33) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid33, null);
        } else if (LayoutId == 34) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid34, null);
        } else if (LayoutId == 35) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid35, null);
        } else if (LayoutId == 36) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid36, null);
        } else if (LayoutId == 37) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid37, null);
        } else if (LayoutId == 38) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid38, null);
        } else if (LayoutId == 39) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid39, null);
        } else if (LayoutId == 40) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid40, null);
        } else if (LayoutId == 41) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid41, null);
        } else if (LayoutId == 42) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid42, null);
        } else if (LayoutId == 43) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid43, null);
        } else if (LayoutId == 44) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid44, null);
        } else if (LayoutId == 45) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid45, null);
        } else if (LayoutId == 46) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid46, null);
        } else if (LayoutId == 47) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid47, null);
        } else if (LayoutId == 48) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid48, null);
        } else if (LayoutId == 49) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid49, null);
        } else if (LayoutId == 50) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid50, null);
        } else if (LayoutId == 51) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid51, null);
        } else if (LayoutId == 52) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid52, null);
        } else if (LayoutId == 53) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid53, null);
        } else if (LayoutId == 54) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid54, null);
        } else if (LayoutId == 55) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid55, null);
        } else if (LayoutId == 56) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid56, null);
        } else if (LayoutId == 57) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid57, null);
        } else if (LayoutId == 58) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid58, null);
        } else if (LayoutId == 59) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid59, null);
        } else if (LayoutId == 60) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid60, null);
        } else if (LayoutId == 61) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid61, null);
        } else if (LayoutId == 62) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid62, null);
        } else if (LayoutId == 63) {
            gridView = LayoutInflater.from(this).inflate(R.layout.grid63, null);
        } else if (LayoutId == 101) {
            gridView = LayoutInflater.from(this).inflate(R.layout.fancy_1, null);
        } else if (LayoutId == 102) {
            gridView = LayoutInflater.from(this).inflate(R.layout.fancy_2, null);
        } else if (LayoutId == 103) {
            gridView = LayoutInflater.from(this).inflate(R.layout.fancy_3, null);
        } else if (LayoutId == 104) {
            gridView = LayoutInflater.from(this).inflate(R.layout.fancy_4, null);
        } else if (LayoutId == 105) {
            gridView = LayoutInflater.from(this).inflate(R.layout.fancy_5, null);
        } else if (LayoutId == 106) {
            gridView = LayoutInflater.from(this).inflate(R.layout.fancy_6, null);
        } else if (LayoutId == 107) {
            gridView = LayoutInflater.from(this).inflate(R.layout.fancy_7, null);
        } else if (LayoutId == 108) {
            gridView = LayoutInflater.from(this).inflate(R.layout.fancy_8, null);
        } else if (LayoutId == 109) {
            gridView = LayoutInflater.from(this).inflate(R.layout.fancy_9, null);
        } else if (LayoutId == 110) {
            gridView = LayoutInflater.from(this).inflate(R.layout.fancy_10, null);
        } else if (LayoutId == 111) {
            gridView = LayoutInflater.from(this).inflate(R.layout.fancy_11, null);
        } else if (LayoutId == 112) {
            gridView = LayoutInflater.from(this).inflate(R.layout.fancy_12, null);
        } else if (LayoutId == 113) {
            gridView = LayoutInflater.from(this).inflate(R.layout.fancy_13, null);
        } else if (LayoutId == 114) {
            gridView = LayoutInflater.from(this).inflate(R.layout.fancy_14, null);
        } else if (LayoutId == 115) {
            gridView = LayoutInflater.from(this).inflate(R.layout.fancy_15, null);
        } else if (LayoutId == 116) {
            gridView = LayoutInflater.from(this).inflate(R.layout.fancy_16, null);
        } else if (LayoutId == 117) {
            gridView = LayoutInflater.from(this).inflate(R.layout.fancy_17, null);
        } else if (LayoutId == 118) {
            gridView = LayoutInflater.from(this).inflate(R.layout.fancy_18, null);
        } else if (LayoutId == 119) {
            gridView = LayoutInflater.from(this).inflate(R.layout.fancy_19, null);
        } else if (LayoutId == 120) {
            gridView = LayoutInflater.from(this).inflate(R.layout.fancy_20, null);
        } else if (LayoutId == 121) {
            gridView = LayoutInflater.from(this).inflate(R.layout.fancy_21, null);
        } else if (LayoutId == 122) {
            gridView = LayoutInflater.from(this).inflate(R.layout.fancy_22, null);
        } else if (LayoutId == 123) {
            gridView = LayoutInflater.from(this).inflate(R.layout.fancy_23, null);
        } else if (LayoutId == 124) {
            gridView = LayoutInflater.from(this).inflate(R.layout.fancy_24, null);
        } else if (LayoutId == 125) {
            gridView = LayoutInflater.from(this).inflate(R.layout.fancy_25, null);
        } else if (LayoutId == 126) {
            gridView = LayoutInflater.from(this).inflate(R.layout.fancy_26, null);
        } else if (LayoutId == 127) {
            gridView = LayoutInflater.from(this).inflate(R.layout.fancy_27, null);
        }
        // Removing the old views first keeps a single layout in the host. The findViewById calls
        // below then resolve image and margin ids inside the new layout, not in a leftover one.
        gridLayout.removeAllViews();
        gridLayout.addView(gridView);
        // Assigned before setMarginPadding and the slot checks below, because both branch on
        // gridLayoutId.
        gridLayoutId = LayoutId;
        // Resets every margin of the new layout to 3 pixels, whatever padding the seek bar set
        // before.
        setMarginPadding(3);
        // Views are looked up through the activity only after addView, because the inflated tree
        // is not in the window's hierarchy before then. Every layout has to contain R.id.image1.
        imageView1 = findViewById(R.id.image1);
        // setId replaces the XML id with the slot number 1, while the click listener is built with
        // the zero-based number 0. The other slots below follow the same pattern.
        imageView1.setId(1);
        imageView1.setImageBitmap(editedBitmap1);
        imageView1.setOnClickListener(new ImageClickListener(this, 0));
        // Second slot: grid layouts 2 to 63 and style layouts 101 to 127. Grid 1 has a single
        // slot, so only imageView1 is rebound for it.
        if ((gridLayoutId == 2 || gridLayoutId == 3 || gridLayoutId == 4 || gridLayoutId == 5 || gridLayoutId == 6 || gridLayoutId == 7 || gridLayoutId == 8 || gridLayoutId == 9 || gridLayoutId == 10 || gridLayoutId == 11 || gridLayoutId == 12 || gridLayoutId == 13 || gridLayoutId == 14 || gridLayoutId == 15 || gridLayoutId == 16 || gridLayoutId == 17 || gridLayoutId == 18 || gridLayoutId == 19 || gridLayoutId == 20 || gridLayoutId == 21 || gridLayoutId == 22 || gridLayoutId == 23 || gridLayoutId == 24) || gridLayoutId == 25 || gridLayoutId == 26 || gridLayoutId == 27 || gridLayoutId == 28 || gridLayoutId == 29 || gridLayoutId == 30 || gridLayoutId == 31 || gridLayoutId == 32 || gridLayoutId == 33 || gridLayoutId == 34 || gridLayoutId == 35 || gridLayoutId == 36 || gridLayoutId == 37 || gridLayoutId == 38 || gridLayoutId == 39 || gridLayoutId == 40 || gridLayoutId == 41 || gridLayoutId == 42 || gridLayoutId == 43 || gridLayoutId == 44 || gridLayoutId == 45 || gridLayoutId == 46 || gridLayoutId == 47 || gridLayoutId == 48 || gridLayoutId == 49 || gridLayoutId == 50 || gridLayoutId == 51 || gridLayoutId == 52 || gridLayoutId == 53 || gridLayoutId == 54 || gridLayoutId == 55 || gridLayoutId == 56 || gridLayoutId == 57 || gridLayoutId == 58 || gridLayoutId == 59 || gridLayoutId == 60 || gridLayoutId == 61 || gridLayoutId == 62 || gridLayoutId == 63 || gridLayoutId == 101 || gridLayoutId == 102 || gridLayoutId == 103 || gridLayoutId == 104 || gridLayoutId == 105 || gridLayoutId == 106 || gridLayoutId == 107 || gridLayoutId == 108 || gridLayoutId == 109 || gridLayoutId == 110 || gridLayoutId == 111 || gridLayoutId == 112 || gridLayoutId == 113 || gridLayoutId == 114 || gridLayoutId == 115 || gridLayoutId == 116 || gridLayoutId == 117 || gridLayoutId == 118 || gridLayoutId == 119 || gridLayoutId == 120 || gridLayoutId == 121 || gridLayoutId == 122 || gridLayoutId == 123 || gridLayoutId == 124 || gridLayoutId == 125 || gridLayoutId == 126 || gridLayoutId == 127 || gridLayoutId == 128) {
            imageView2 = findViewById(R.id.image2);
            imageView2.setId(2);
            imageView2.setImageBitmap(editedBitmap2);
            imageView2.setOnClickListener(new ImageClickListener(this, 1));
        }
        // Third slot: grid layouts 4 to 63 and style layouts 109 to 127. So style layouts 101 to
        // 108 hold two images, and grids 2 and 3 hold two.
        if (gridLayoutId == 4 || gridLayoutId == 5 || gridLayoutId == 6 || gridLayoutId == 7 || gridLayoutId == 8 || gridLayoutId == 9 || gridLayoutId == 10 || gridLayoutId == 11 || gridLayoutId == 12 || gridLayoutId == 13 || gridLayoutId == 14 || gridLayoutId == 15 || gridLayoutId == 16 || gridLayoutId == 17 || gridLayoutId == 18 || gridLayoutId == 19 || gridLayoutId == 20 || gridLayoutId == 21 || gridLayoutId == 22 || gridLayoutId == 23 || gridLayoutId == 24 || gridLayoutId == 25 || gridLayoutId == 26 || gridLayoutId == 27 || gridLayoutId == 28 || gridLayoutId == 29 || gridLayoutId == 30 || gridLayoutId == 31 || gridLayoutId == 32 || gridLayoutId == 33 || gridLayoutId == 34 || gridLayoutId == 35 || gridLayoutId == 36 || gridLayoutId == 37 || gridLayoutId == 38 || gridLayoutId == 39 || gridLayoutId == 40 || gridLayoutId == 41 || gridLayoutId == 42 || gridLayoutId == 43 || gridLayoutId == 44 || gridLayoutId == 45 || gridLayoutId == 46 || gridLayoutId == 47 || gridLayoutId == 48 || gridLayoutId == 49 || gridLayoutId == 50 || gridLayoutId == 51 || gridLayoutId == 52 || gridLayoutId == 53 || gridLayoutId == 54 || gridLayoutId == 55 || gridLayoutId == 56 || gridLayoutId == 57 || gridLayoutId == 58 || gridLayoutId == 59 || gridLayoutId == 60 || gridLayoutId == 61 || gridLayoutId == 62 || gridLayoutId == 63 || gridLayoutId == 109 || gridLayoutId == 110 || gridLayoutId == 111 || gridLayoutId == 112 || gridLayoutId == 113 || gridLayoutId == 114 || gridLayoutId == 115 || gridLayoutId == 116 || gridLayoutId == 117 || gridLayoutId == 118 || gridLayoutId == 119 || gridLayoutId == 120 || gridLayoutId == 121 || gridLayoutId == 122 || gridLayoutId == 123 || gridLayoutId == 124 || gridLayoutId == 125 || gridLayoutId == 126 || gridLayoutId == 127 || gridLayoutId == 128) {
            imageView3 = findViewById(R.id.image3);
            imageView3.setId(3);
            imageView3.setImageBitmap(editedBitmap3);
            imageView3.setOnClickListener(new ImageClickListener(this, 2));
        }
        // Fourth slot: grid layouts 8 to 63 and style layouts 118 to 127. So grids 4 to 7 and
        // style layouts 109 to 117 hold three images.
        if (gridLayoutId == 8 || gridLayoutId == 9 || gridLayoutId == 10 || gridLayoutId == 11 || gridLayoutId == 12 || gridLayoutId == 13 || gridLayoutId == 14 || gridLayoutId == 15 || gridLayoutId == 16 || gridLayoutId == 17 || gridLayoutId == 18 || gridLayoutId == 19 || gridLayoutId == 20 || gridLayoutId == 21 || gridLayoutId == 22 || gridLayoutId == 23 || gridLayoutId == 24 || gridLayoutId == 25 || gridLayoutId == 26 || gridLayoutId == 27 || gridLayoutId == 28 || gridLayoutId == 29 || gridLayoutId == 30 || gridLayoutId == 31 || gridLayoutId == 32 || gridLayoutId == 33 || gridLayoutId == 34 || gridLayoutId == 35 || gridLayoutId == 36 || gridLayoutId == 37 || gridLayoutId == 38 || gridLayoutId == 39 || gridLayoutId == 40 || gridLayoutId == 41 || gridLayoutId == 42 || gridLayoutId == 43 || gridLayoutId == 44 || gridLayoutId == 45 || gridLayoutId == 46 || gridLayoutId == 47 || gridLayoutId == 48 || gridLayoutId == 49 || gridLayoutId == 50 || gridLayoutId == 51 || gridLayoutId == 52 || gridLayoutId == 53 || gridLayoutId == 54 || gridLayoutId == 55 || gridLayoutId == 56 || gridLayoutId == 57 || gridLayoutId == 58 || gridLayoutId == 59 || gridLayoutId == 60 || gridLayoutId == 61 || gridLayoutId == 62 || gridLayoutId == 63 || gridLayoutId == 118 || gridLayoutId == 119 || gridLayoutId == 120 || gridLayoutId == 121 || gridLayoutId == 122 || gridLayoutId == 123 || gridLayoutId == 124 || gridLayoutId == 125 || gridLayoutId == 126 || gridLayoutId == 127 || gridLayoutId == 128) {
            imageView4 = findViewById(R.id.image4);
            imageView4.setId(4);
            imageView4.setImageBitmap(editedBitmap4);
            imageView4.setOnClickListener(new ImageClickListener(this, 3));
        }
        // Fifth slot: grid layouts 21 to 63 only. No style layout has more than four images, and
        // grids 8 to 20 hold four.
        if (gridLayoutId == 21 || gridLayoutId == 22 || gridLayoutId == 23 || gridLayoutId == 24 || gridLayoutId == 25 || gridLayoutId == 26 || gridLayoutId == 27 || gridLayoutId == 28 || gridLayoutId == 29 || gridLayoutId == 30 || gridLayoutId == 31 || gridLayoutId == 32 || gridLayoutId == 33 || gridLayoutId == 34 || gridLayoutId == 35 || gridLayoutId == 36 || gridLayoutId == 37 || gridLayoutId == 38 || gridLayoutId == 39 || gridLayoutId == 40 || gridLayoutId == 41 || gridLayoutId == 42 || gridLayoutId == 43 || gridLayoutId == 44 || gridLayoutId == 45 || gridLayoutId == 46 || gridLayoutId == 47 || gridLayoutId == 48 || gridLayoutId == 49 || gridLayoutId == 50 || gridLayoutId == 51 || gridLayoutId == 52 || gridLayoutId == 53 || gridLayoutId == 54 || gridLayoutId == 55 || gridLayoutId == 56 || gridLayoutId == 57 || gridLayoutId == 58 || gridLayoutId == 59 || gridLayoutId == 60 || gridLayoutId == 61 || gridLayoutId == 62 || gridLayoutId == 63) {
            imageView5 = findViewById(R.id.image5);
            imageView5.setId(5);
            imageView5.setImageBitmap(editedBitmap5);
            imageView5.setOnClickListener(new ImageClickListener(this, 4));
        }
        // Sixth slot: grid layouts 46 to 63, so grids 21 to 45 hold five images.
        if (gridLayoutId == 46 || gridLayoutId == 47 || gridLayoutId == 48 || gridLayoutId == 49 || gridLayoutId == 50 || gridLayoutId == 51 || gridLayoutId == 52 || gridLayoutId == 53 || gridLayoutId == 54 || gridLayoutId == 55 || gridLayoutId == 56 || gridLayoutId == 57 || gridLayoutId == 58 || gridLayoutId == 59 || gridLayoutId == 60 || gridLayoutId == 61 || gridLayoutId == 62 || gridLayoutId == 63) {
            imageView6 = findViewById(R.id.image6);
            imageView6.setId(6);
            imageView6.setImageBitmap(editedBitmap6);
            imageView6.setOnClickListener(new ImageClickListener(this, 5));
        }
        // Seventh slot: grid layouts 55 to 63, so grids 46 to 54 hold six images and 55 to 63 hold
        // seven.
        if (gridLayoutId == 55 || gridLayoutId == 56 || gridLayoutId == 57 || gridLayoutId == 58 || gridLayoutId == 59 || gridLayoutId == 60 || gridLayoutId == 61 || gridLayoutId == 62 || gridLayoutId == 63) {
            imageView7 = findViewById(R.id.image7);
            imageView7.setId(7);
            imageView7.setImageBitmap(editedBitmap7);
            imageView7.setOnClickListener(new ImageClickListener(this, 6));
        }
    }

    /**
     * Decodes a downsampled bitmap from the given uri.
     */
    private Bitmap decodeSampledBitmap(Uri uri) throws IOException {
        // Decode image size

        BitmapFactory.Options options;
        // Makes two passes over the URI because a content stream cannot be rewound. The first pass
        // reads only the dimensions. The second decodes with a power-of-two sample size that never
        // takes the longer side below 1220 pixels. Returns null if either stream cannot be opened
        // or the header is unreadable.
        InputStream is = getContentResolver().openInputStream(uri);
        if (is == null) {
            return null;
        }

        options = new BitmapFactory.Options();
        // inJustDecodeBounds makes this pass fill outWidth and outHeight without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(is, null, options);
        is.close();

        // BitmapFactory leaves -1 in the out fields when it cannot read an image header from the
        // stream.
        if ((options.outWidth == -1) || (options.outHeight == -1)) {
            return null;
        }

        // Find the correct scale value. It should be the power of 2.
        int originalSize = (options.outHeight > options.outWidth) ? options.outHeight
                : options.outWidth;
        // originalSize / 1220 is integer division, done before the conversion to double. Worked
        // example: a 4000x3000 photo gives 4000 / 1220 = 3, and highestOneBit(3) = 2, so it
        // decodes at 2000x1500. An image of 1220 pixels or less keeps ratio 1.0 and sample size 1.
        double ratio = (originalSize > 1220) ? (originalSize / 1220) : 1.0;

        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inSampleSize = Integer.highestOneBit((int) Math.floor(ratio));
        // Keeps the sample size at least 1; highestOneBit returns 0 only for an input of 0.
        if (options2.inSampleSize == 0) {
            options2.inSampleSize = 1;
        }
        options2.inDither = true;
        options2.inPreferredConfig = Bitmap.Config.ARGB_8888;
        is = getContentResolver().openInputStream(uri);
        // Reopened for the real decode, because the bounds pass consumed and closed the first
        // stream.
        if (is == null) {
            return null;
        }
        // The result is about outWidth and outHeight divided by inSampleSize, and decodeStream
        // returns null for data it cannot decode.
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, options2);
        is.close();

        return bitmap;
    }

    /**
     * Applies one geometric step to the selected slot's edited bitmap: 1 rotates 5 degrees
     * counter-clockwise, 2 rotates 5 degrees clockwise, 3 rotates 90 degrees clockwise, 4 mirrors
     * horizontally and 5 mirrors vertically. Pre and post operations give the same result here
     * because each starts from an identity matrix. Each step builds a new bitmap from the previous
     * edited one, so steps add up.
     */
    private void transformSelectedImage(int TransformationID) {
        try {
            Matrix matrix = new Matrix();
            if (TransformationID == 1) {//Left
                matrix.preRotate(-5.0f);
            } else if (TransformationID == 2) {//Right
                matrix.postRotate(5.0f);
            } else if (TransformationID == 3) {//90`right
                matrix.postRotate(90.0f);
            } else if (TransformationID == 4) {//Flip Left
                matrix.preScale(-1.0f, 1.0f);
            } else if (TransformationID == 5) {//Flip Right
                matrix.preScale(1.0f, -1.0f);
            }
            // createBitmap sizes its output to hold the whole transformed image, so small
            // rotations grow the bitmap. A 1000x1000 image turned 5 degrees becomes about
            // 1083x1083, that is 1000 × (cos 5° + sin 5°), and it grows further with each press.
            // Any exception, such as a null bitmap or view for the selected slot, is swallowed and
            // leaves the slot's view as it was.
            if (selectedImageIndex == 1) {
                this.editedBitmap1 = Bitmap.createBitmap(this.editedBitmap1, 0, 0, this.editedBitmap1.getWidth(), this.editedBitmap1.getHeight(), matrix, true);
                this.imageView1.setImageBitmap(this.editedBitmap1);
            } else if (selectedImageIndex == 2) {
                this.editedBitmap2 = Bitmap.createBitmap(this.editedBitmap2, 0, 0, this.editedBitmap2.getWidth(), this.editedBitmap2.getHeight(), matrix, true);
                this.imageView2.setImageBitmap(this.editedBitmap2);
            } else if (selectedImageIndex == 3) {
                this.editedBitmap3 = Bitmap.createBitmap(this.editedBitmap3, 0, 0, this.editedBitmap3.getWidth(), this.editedBitmap3.getHeight(), matrix, true);
                this.imageView3.setImageBitmap(this.editedBitmap3);
            } else if (selectedImageIndex == 4) {
                this.editedBitmap4 = Bitmap.createBitmap(this.editedBitmap4, 0, 0, this.editedBitmap4.getWidth(), this.editedBitmap4.getHeight(), matrix, true);
                this.imageView4.setImageBitmap(this.editedBitmap4);
            } else if (selectedImageIndex == 5) {
                this.editedBitmap5 = Bitmap.createBitmap(this.editedBitmap5, 0, 0, this.editedBitmap5.getWidth(), this.editedBitmap5.getHeight(), matrix, true);
                this.imageView5.setImageBitmap(this.editedBitmap5);
            } else if (selectedImageIndex == 6) {
                this.editedBitmap6 = Bitmap.createBitmap(this.editedBitmap6, 0, 0, this.editedBitmap6.getWidth(), this.editedBitmap6.getHeight(), matrix, true);
                this.imageView6.setImageBitmap(this.editedBitmap6);
            } else if (selectedImageIndex == 7) {
                this.editedBitmap7 = Bitmap.createBitmap(this.editedBitmap7, 0, 0, this.editedBitmap7.getWidth(), this.editedBitmap7.getHeight(), matrix, true);
                this.imageView7.setImageBitmap(this.editedBitmap7);
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Applies equal padding on all four sides to the margin views that the current layout has.
     * MarginLayout1 and ExtraPaddingLayout are padded for every layout; MarginLayout2 to 7 are
     * padded only when gridLayoutId is in their sets. setCollageLayout calls it with 3, and the
     * first seek bar calls it with its raw progress as pixels.
     */
    public final void setMarginPadding(int padding) {

        findViewById(R.id.MarginLayout1).setPadding(padding, padding, padding, padding);

        findViewById(R.id.ExtraPaddingLayout).setPadding(padding, padding, padding, padding);

        // MarginLayout2: grid layouts 2 to 63 and style layouts 104 to 107 and 109 to 127. These
        // sets differ from the image-slot sets in setCollageLayout. Style layouts 101 to 103 and
        // 108 have a second image slot but are skipped here.
        if ((gridLayoutId == 2 || gridLayoutId == 3 || gridLayoutId == 4 || gridLayoutId == 5 || gridLayoutId == 6 || gridLayoutId == 7 || gridLayoutId == 8 || gridLayoutId == 9 || gridLayoutId == 10 || gridLayoutId == 11 || gridLayoutId == 12 || gridLayoutId == 13 || gridLayoutId == 14 || gridLayoutId == 15 || gridLayoutId == 16 || gridLayoutId == 17 || gridLayoutId == 18 || gridLayoutId == 19 || gridLayoutId == 20 || gridLayoutId == 21 || gridLayoutId == 22 || gridLayoutId == 23 || gridLayoutId == 24) || gridLayoutId == 25 || gridLayoutId == 26 || gridLayoutId == 27 || gridLayoutId == 28 || gridLayoutId == 29 || gridLayoutId == 30 || gridLayoutId == 31 || gridLayoutId == 32 || gridLayoutId == 33 || gridLayoutId == 34 || gridLayoutId == 35 || gridLayoutId == 36 || gridLayoutId == 37 || gridLayoutId == 38 || gridLayoutId == 39 || gridLayoutId == 40 || gridLayoutId == 41 || gridLayoutId == 42 || gridLayoutId == 43 || gridLayoutId == 44 || gridLayoutId == 45 || gridLayoutId == 46 || gridLayoutId == 47 || gridLayoutId == 48 || gridLayoutId == 49 || gridLayoutId == 50 || gridLayoutId == 51 || gridLayoutId == 52 || gridLayoutId == 53 || gridLayoutId == 54 || gridLayoutId == 55 || gridLayoutId == 56 || gridLayoutId == 57 || gridLayoutId == 58 || gridLayoutId == 59 || gridLayoutId == 60 || gridLayoutId == 61 || gridLayoutId == 62 || gridLayoutId == 63 || gridLayoutId == 104 || gridLayoutId == 105 || gridLayoutId == 106 || gridLayoutId == 107 || gridLayoutId == 109 || gridLayoutId == 110 || gridLayoutId == 111 || gridLayoutId == 112 || gridLayoutId == 113 || gridLayoutId == 114 || gridLayoutId == 115 || gridLayoutId == 116 || gridLayoutId == 117 || gridLayoutId == 118 || gridLayoutId == 119 || gridLayoutId == 120 || gridLayoutId == 121 || gridLayoutId == 122 || gridLayoutId == 123 || gridLayoutId == 124 || gridLayoutId == 125 || gridLayoutId == 126 || gridLayoutId == 127 || gridLayoutId == 128) {

            findViewById(R.id.MarginLayout2).setPadding(padding, padding, padding, padding);

        }
        // MarginLayout3: grid layouts 4 to 63 and style layouts 114 to 127, although the third
        // image slot starts at style layout 109.
        if (gridLayoutId == 4 || gridLayoutId == 5 || gridLayoutId == 6 || gridLayoutId == 7 || gridLayoutId == 8 || gridLayoutId == 9 || gridLayoutId == 10 || gridLayoutId == 11 || gridLayoutId == 12 || gridLayoutId == 13 || gridLayoutId == 14 || gridLayoutId == 15 || gridLayoutId == 16 || gridLayoutId == 17 || gridLayoutId == 18 || gridLayoutId == 19 || gridLayoutId == 20 || gridLayoutId == 21 || gridLayoutId == 22 || gridLayoutId == 23 || gridLayoutId == 24 || gridLayoutId == 25 || gridLayoutId == 26 || gridLayoutId == 27 || gridLayoutId == 28 || gridLayoutId == 29 || gridLayoutId == 30 || gridLayoutId == 31 || gridLayoutId == 32 || gridLayoutId == 33 || gridLayoutId == 34 || gridLayoutId == 35 || gridLayoutId == 36 || gridLayoutId == 37 || gridLayoutId == 38 || gridLayoutId == 39 || gridLayoutId == 40 || gridLayoutId == 41 || gridLayoutId == 42 || gridLayoutId == 43 || gridLayoutId == 44 || gridLayoutId == 45 || gridLayoutId == 46 || gridLayoutId == 47 || gridLayoutId == 48 || gridLayoutId == 49 || gridLayoutId == 50 || gridLayoutId == 51 || gridLayoutId == 52 || gridLayoutId == 53 || gridLayoutId == 54 || gridLayoutId == 55 || gridLayoutId == 56 || gridLayoutId == 57 || gridLayoutId == 58 || gridLayoutId == 59 || gridLayoutId == 60 || gridLayoutId == 61 || gridLayoutId == 62 || gridLayoutId == 63 || gridLayoutId == 114 || gridLayoutId == 115 || gridLayoutId == 116 || gridLayoutId == 117 || gridLayoutId == 118 || gridLayoutId == 119 || gridLayoutId == 120 || gridLayoutId == 121 || gridLayoutId == 122 || gridLayoutId == 123 || gridLayoutId == 124 || gridLayoutId == 125 || gridLayoutId == 126 || gridLayoutId == 127 || gridLayoutId == 128) {

            findViewById(R.id.MarginLayout3).setPadding(padding, padding, padding, padding);

        }
        // MarginLayout4: grid layouts 8 to 63 and style layouts 121 to 127.
        if (gridLayoutId == 8 || gridLayoutId == 9 || gridLayoutId == 10 || gridLayoutId == 11 || gridLayoutId == 12 || gridLayoutId == 13 || gridLayoutId == 14 || gridLayoutId == 15 || gridLayoutId == 16 || gridLayoutId == 17 || gridLayoutId == 18 || gridLayoutId == 19 || gridLayoutId == 20 || gridLayoutId == 21 || gridLayoutId == 22 || gridLayoutId == 23 || gridLayoutId == 24 || gridLayoutId == 25 || gridLayoutId == 26 || gridLayoutId == 27 || gridLayoutId == 28 || gridLayoutId == 29 || gridLayoutId == 30 || gridLayoutId == 31 || gridLayoutId == 32 || gridLayoutId == 33 || gridLayoutId == 34 || gridLayoutId == 35 || gridLayoutId == 36 || gridLayoutId == 37 || gridLayoutId == 38 || gridLayoutId == 39 || gridLayoutId == 40 || gridLayoutId == 41 || gridLayoutId == 42 || gridLayoutId == 43 || gridLayoutId == 44 || gridLayoutId == 45 || gridLayoutId == 46 || gridLayoutId == 47 || gridLayoutId == 48 || gridLayoutId == 49 || gridLayoutId == 50 || gridLayoutId == 51 || gridLayoutId == 52 || gridLayoutId == 53 || gridLayoutId == 54 || gridLayoutId == 55 || gridLayoutId == 56 || gridLayoutId == 57 || gridLayoutId == 58 || gridLayoutId == 59 || gridLayoutId == 60 || gridLayoutId == 61 || gridLayoutId == 62 || gridLayoutId == 63 || gridLayoutId == 121 || gridLayoutId == 122 || gridLayoutId == 123 || gridLayoutId == 124 || gridLayoutId == 125 || gridLayoutId == 126 || gridLayoutId == 127 || gridLayoutId == 128) {

            findViewById(R.id.MarginLayout4).setPadding(padding, padding, padding, padding);

        }
        // MarginLayout5 to 7 match the image-slot ranges exactly. They start at grid layouts 21,
        // 46 and 55 respectively and run up to 63.
        if (gridLayoutId == 21 || gridLayoutId == 22 || gridLayoutId == 23 || gridLayoutId == 24 || gridLayoutId == 25 || gridLayoutId == 26 || gridLayoutId == 27 || gridLayoutId == 28 || gridLayoutId == 29 || gridLayoutId == 30 || gridLayoutId == 31 || gridLayoutId == 32 || gridLayoutId == 33 || gridLayoutId == 34 || gridLayoutId == 35 || gridLayoutId == 36 || gridLayoutId == 37 || gridLayoutId == 38 || gridLayoutId == 39 || gridLayoutId == 40 || gridLayoutId == 41 || gridLayoutId == 42 || gridLayoutId == 43 || gridLayoutId == 44 || gridLayoutId == 45 || gridLayoutId == 46 || gridLayoutId == 47 || gridLayoutId == 48 || gridLayoutId == 49 || gridLayoutId == 50 || gridLayoutId == 51 || gridLayoutId == 52 || gridLayoutId == 53 || gridLayoutId == 54 || gridLayoutId == 55 || gridLayoutId == 56 || gridLayoutId == 57 || gridLayoutId == 58 || gridLayoutId == 59 || gridLayoutId == 60 || gridLayoutId == 61 || gridLayoutId == 62 || gridLayoutId == 63) {

            findViewById(R.id.MarginLayout5).setPadding(padding, padding, padding, padding);

        }
        if (gridLayoutId == 46 || gridLayoutId == 47 || gridLayoutId == 48 || gridLayoutId == 49 || gridLayoutId == 50 || gridLayoutId == 51 || gridLayoutId == 52 || gridLayoutId == 53 || gridLayoutId == 54 || gridLayoutId == 55 || gridLayoutId == 56 || gridLayoutId == 57 || gridLayoutId == 58 || gridLayoutId == 59 || gridLayoutId == 60 || gridLayoutId == 61 || gridLayoutId == 62 || gridLayoutId == 63) {

            findViewById(R.id.MarginLayout6).setPadding(padding, padding, padding, padding);

        }
        if (gridLayoutId == 55 || gridLayoutId == 56 || gridLayoutId == 57 || gridLayoutId == 58 || gridLayoutId == 59 || gridLayoutId == 60 || gridLayoutId == 61 || gridLayoutId == 62 || gridLayoutId == 63) {

            findViewById(R.id.MarginLayout7).setPadding(padding, padding, padding, padding);

        }

    }


    /**
     * Returns a new bitmap of the source's size rendered through filterEffect and leaves the
     * source untouched, so it can be filtered again later. A separate renderer does the off-screen
     * pass and takes over the shared renderer's horizontal and vertical flip flags. It needs
     * filterRenderer to have been built in onCreate.
     */
    public final Bitmap applyFilter(Bitmap bitmap) {
        // Render off-screen with the current filter, then point the shared renderer back at it
        FilterRenderer renderer = new FilterRenderer(filterEffect);
        renderer.setFlip(filterRenderer.isFlippedHorizontally(), filterRenderer.isFlippedVertically());
        // The target is sized from the source's width and height and is destroyed once its bitmap
        // has been read. The renderer is attached to it before the image is set.
        RenderTarget target = new RenderTarget(bitmap.getWidth(), bitmap.getHeight());
        target.setRenderer(renderer);
        renderer.setImageBitmap(bitmap);
        Bitmap outBitmap = target.getBitmap();
        target.destroy();
        // After the off-screen pass, the shared renderer gets the same filter and source, so it
        // holds the latest pick.
        filterRenderer.setFilter(filterEffect);
        filterRenderer.setImageBitmap(bitmap);
        return outBitmap;
    }

    /**
     * Returns the toolbar to its idle state: every tool button goes back to its normal drawable
     * and every tool panel is hidden. Each tool case in onClick calls this first, then highlights
     * its own button and shows one panel, so at most one panel is visible at a time.
     */
    public final void clearButtonStates() {

        // Turning the drawing cache off releases any bitmap that an earlier capture left in it.
        canvasLayout.setDrawingCacheEnabled(false);

        findViewById(R.id.btn_grid).setBackgroundResource(R.drawable.btn_grid_normal);

        findViewById(R.id.btn_style).setBackgroundResource(R.drawable.btn_style_normal);

        findViewById(R.id.btn_frame_size).setBackgroundResource(R.drawable.btn_resize_normal);

        findViewById(R.id.btn_ratio).setBackgroundResource(R.drawable.btn_ratio_normal);

        findViewById(R.id.btn_filter).setBackgroundResource(R.drawable.btn_effect_normal);

        findViewById(R.id.btn_sticker).setBackgroundResource(R.drawable.btn_grid_sticker_normal);

        findViewById(R.id.btn_text).setBackgroundResource(R.drawable.btn_collage_text_normal);

        findViewById(R.id.seekbarLayout).setVisibility(View.GONE);

        findViewById(R.id.fancyGalleryLayout).setVisibility(View.GONE);

        findViewById(R.id.gridGalleryLayout).setVisibility(View.GONE);

        findViewById(R.id.ratioGalleryLayout).setVisibility(View.GONE);

        findViewById(R.id.stickerGalleryLayout).setVisibility(View.GONE);

        findViewById(R.id.filterGallery).setVisibility(View.GONE);

        findViewById(R.id.stickerSeekbarLayout).setVisibility(View.GONE);

        findViewById(R.id.backgroundColorGalleryLayout).setVisibility(View.GONE);

        findViewById(R.id.backgroundGradientGalleryLayout).setVisibility(View.GONE);

        findViewById(R.id.backgroundPatternGalleryLayout).setVisibility(View.GONE);

        findViewById(R.id.rotation_btn_layout).setVisibility(View.GONE);

        findViewById(R.id.btn_background_pattern).setBackgroundResource(R.drawable.btn_bg_pattern_normal);

        findViewById(R.id.btn_background_color).setBackgroundResource(R.drawable.btn_bg_color_normal);

        findViewById(R.id.btn_background_gradient).setBackgroundResource(R.drawable.btn_bg_gradient_normal);

    }

    /*===================================================================
     > ON ACTIVITY RESULT
     * ===================================================================
     */
    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores cancelled or failed results. Request 1 is the image picker started from the
        // source dialog, and request 4 is the text screen started by the text button. Other codes
        // go straight to super.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1: // Image picked from the gallery
                try {
                    String filePath = tempFile.getPath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options);
                    int imageWidth = options.outWidth;
                    int imageHeight = options.outHeight;
                    int inSampleSize = 1;
                    // Halves both sides until neither exceeds 1000 pixels. For example, 4000x3000
                    // becomes 2000x1500 and then 1000x750, so inSampleSize ends at 4; an image
                    // already within 1000 pixels keeps 1.
                    while (imageWidth > 1000 || imageHeight > 1000) {
                        imageWidth /= 2;
                        imageHeight /= 2;
                        inSampleSize *= 2;
                    }
                    BitmapFactory.Options optionsNew = new BitmapFactory.Options();
                    optionsNew.inSampleSize = inSampleSize;
                    sourceBitmap = BitmapFactory.decodeFile(filePath, optionsNew);
                    // sourceBitmap is reassigned here from the picked URI through
                    // decodeSampledBitmap, and the selected slot copies that bitmap. A null result
                    // throws on the first copy, and the catch below then leaves every slot
                    // unchanged.
                    sourceBitmap = decodeSampledBitmap(data.getData());
                    // Two separate mutable copies keep the filter input (original) and the
                    // transform target (edited) from sharing pixels. The view shows the original
                    // copy until the next edit replaces it.
                    if (selectedImageIndex == 1) {
                        originalBitmap1 = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                        editedBitmap1 = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                        imageView1.setImageBitmap(originalBitmap1);
                    } else if (selectedImageIndex == 2) {
                        editedBitmap2 = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                        originalBitmap2 = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                        imageView2.setImageBitmap(originalBitmap2);
                    } else if (selectedImageIndex == 3) {
                        editedBitmap3 = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                        originalBitmap3 = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                        imageView3.setImageBitmap(originalBitmap3);
                    } else if (selectedImageIndex == 4) {
                        editedBitmap4 = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                        originalBitmap4 = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                        imageView4.setImageBitmap(originalBitmap4);
                    } else if (selectedImageIndex == 5) {
                        editedBitmap5 = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                        originalBitmap5 = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                        imageView5.setImageBitmap(originalBitmap5);
                    } else if (selectedImageIndex == 6) {
                        editedBitmap6 = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                        originalBitmap6 = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                        imageView6.setImageBitmap(originalBitmap6);
                    } else if (selectedImageIndex == 7) {
                        editedBitmap7 = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                        originalBitmap7 = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                        imageView7.setImageBitmap(originalBitmap7);
                    }
                } catch (Exception ignored) {
                }
                break;
            case 4: // Text from TextActivity, added as a sticker
                // The text screen returns its rendering as encoded image bytes under the "result"
                // extra. The bytes are decoded and added as a movable sticker, not drawn into a
                // slot.
                Bundle arrivedArguments = data.getExtras();
                byte[] b = arrivedArguments.getByteArray("result");
                Bitmap result = BitmapFactory.decodeByteArray(b, 0, b.length);
                BitmapDrawable stickerDrawable = new BitmapDrawable(result);
                stickerView.addSticker(new StickerDrawable(stickerDrawable));
                break;
        }
        // super runs after the handling above for every result that passed the RESULT_OK check.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public final void onBackPressed() {
        // Back asks for confirmation in a Holo dialog instead of closing at once. The positive and
        // negative buttons get listeners built with 1 and 0.
        new AlertDialog.Builder(this, android.R.style.Theme_Holo_Dialog).setTitle("Exit").setMessage("Are you sure you want to exit?").setPositiveButton("Exit", new ExitDialogListener(this, 1)).setNegativeButton("Cancel", new ExitDialogListener(this, 0)).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /*===================================================================
     > ON CLICK
     * ===================================================================
     */

    @Override
    public void onClick(View view) {
        // Dispatches clicks from the toolbar, the rotation panel and the image-source dialog, by
        // view id.
        switch (view.getId()) {
            case R.id.btn_grid:
                // Grid mode: layout gallery positions map to grid layouts from 1 upward, and the
                // style-only margin backgrounds in onItemClick stop being applied.
                styleMode = false;
                clearButtonStates();
                // Both layout buttons use mode 6; only styleMode tells onItemClick which numbering
                // to use.
                selectionMode = 6;
                findViewById(R.id.btn_grid).setBackgroundResource(R.drawable.btn_grid_hover);
                findViewById(R.id.gridGalleryLayout).setVisibility(View.VISIBLE);
                break;
            case R.id.btn_style:
                styleMode = true;
                clearButtonStates();
                selectionMode = 6;
                findViewById(R.id.btn_style).setBackgroundResource(R.drawable.btn_style_hover);
                findViewById(R.id.fancyGalleryLayout).setVisibility(View.VISIBLE);
                break;
            case R.id.btn_background_color:
                clearButtonStates();
                selectionMode = 3;
                findViewById(R.id.btn_background_color).setBackgroundResource(R.drawable.btn_bg_color_hover);
                findViewById(R.id.backgroundColorGalleryLayout).setVisibility(View.VISIBLE);
                break;
            case R.id.btn_background_gradient:
                clearButtonStates();
                selectionMode = 8;
                findViewById(R.id.btn_background_gradient).setBackgroundResource(R.drawable.btn_bg_gradient_hover);
                findViewById(R.id.backgroundGradientGalleryLayout).setVisibility(View.VISIBLE);
                break;
            case R.id.btn_background_pattern:
                clearButtonStates();
                selectionMode = 4;
                findViewById(R.id.btn_background_pattern).setBackgroundResource(R.drawable.btn_bg_pattern_hover);
                findViewById(R.id.backgroundPatternGalleryLayout).setVisibility(View.VISIBLE);
                break;
            case R.id.btn_ratio:
                clearButtonStates();
                selectionMode = 7;
                findViewById(R.id.btn_ratio).setBackgroundResource(R.drawable.btn_ratio_hover);
                findViewById(R.id.ratioGalleryLayout).setVisibility(View.VISIBLE);
                break;
            case R.id.btn_frame_size:
                clearButtonStates();
                findViewById(R.id.seekbarLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_frame_size).setBackgroundResource(R.drawable.btn_resize_hover);
                break;
            case R.id.btn_filter:
                clearButtonStates();
                findViewById(R.id.btn_filter).setBackgroundResource(R.drawable.btn_effect_hover);
                findViewById(R.id.filterGallery).setVisibility(View.VISIBLE);
                selectionMode = 13;
                // The filter help dialog appears on the first two filter-button presses, counted
                // across launches under Help2. A stored 0 shows it and stores 1, a stored 1 shows
                // it and stores 2, and from 2 on it is skipped.
                if (prefs.getInt("Help2", 0) < 2) {
                    Dialog dialog = new HelpDialog(this, 1);
                    dialog.setCancelable(true);
                    dialog.show();
                    helpCount = prefs.getInt("Help2", 0) + 1;
                    prefsEditor.putInt("Help2", helpCount);
                    prefsEditor.commit();
                }
                break;
            case R.id.btn_sticker:
                clearButtonStates();
                findViewById(R.id.stickerGalleryLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_sticker).setBackgroundResource(R.drawable.btn_grid_sticker_hover);
                selectionMode = 2;
                break;
            case R.id.btn_text:
                clearButtonStates();
                findViewById(R.id.btn_text).setBackgroundResource(R.drawable.btn_collage_text_hover);
                // Request code 4 routes the returned image to the sticker branch of
                // onActivityResult.
                Intent intent = new Intent(this, TextActivity.class);
                intent.putExtra("ActivityCode", 2);
                startActivityForResult(intent, 4);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_save:
                // The file name joins the app name with the current time in the pattern
                // HH_mm_ss_dd_MM_yyyy, so two saves within the same second get the same name.
                @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("HH_mm_ss_dd_MM_yyyy");
                String date = df.format(new Date());
                final String filename = getString(R.string.app_name) + date + ".jpg";
                // The canvas is laid out at its measured size and its drawing cache is captured as
                // the image to save. Disabling the cache releases that bitmap, so caching is
                // turned off only after compression.
                canvasLayout.setDrawingCacheEnabled(true);
                int measuredWidth = canvasLayout.getMeasuredWidth();
                int measuredHeight = canvasLayout.getMeasuredHeight();
                canvasLayout.layout(0, 0, measuredWidth, measuredHeight);
                Bitmap bm = canvasLayout.getDrawingCache(true);


                // Android 10 and later write through MediaStore without a file path. Older
                // versions write a file directly under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    try {
                        ContentResolver resolver = getContentResolver();
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                        // RELATIVE_PATH places the image in a folder named after the app, under
                        // Pictures.
                        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + getString(R.string.app_name));

                        // insert can return null. requireNonNull turns that into a
                        // NullPointerException, which the IOException catch does not handle.
                        Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        Objects.requireNonNull(imageUri);
                        OutputStream fos = resolver.openOutputStream(imageUri);
                        // The JPEG is written at quality 100 straight into the MediaStore output
                        // stream.
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        Objects.requireNonNull(fos);
                        fos.close();
                        Toast.makeText(CollageMainActivity.this, "Image Saved", Toast.LENGTH_SHORT).show();
                        Intent shareIntent = new Intent(getApplicationContext(), ShareActivity.class);
                        String path;
                        // The share screen receives a path string. It is read from the DATA column
                        // of the new row, or taken from the URI's own path when the query returns
                        // no cursor.
                        Cursor cursor = getContentResolver().query(imageUri, null, null, null, null);

                        if (cursor == null) {
                            path = imageUri.getPath();
                        } else {
                            cursor.moveToFirst();
                            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                            path = cursor.getString(idx);
                            cursor.close();
                        }
                        shareIntent.putExtra("ImageUri", path);
                        startActivity(shareIntent);
                    } catch (IOException e) {
                        // I/O failures are rethrown unchecked, so the toast, the share screen and
                        // the finish below are not reached.
                        throw new RuntimeException(e);
                    }

                } else {
                    // Before Android 10, the app folder is created directly on external storage;
                    // mkdir does nothing if the folder already exists.
                    String sdcardPath = Environment.getExternalStorageDirectory().toString();
                    File file = new File(sdcardPath + "/" + getString(R.string.app_name));
                    file.mkdir();
                    // When storage is mounted, opening and closing a stream creates the empty
                    // target file first. Otherwise the image goes to app-private storage under one
                    // fixed name, so each such save overwrites the previous one.
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                        saveFile = new File(sdcardPath + "/" + getString(R.string.app_name) + "/" + filename);
                        try {
                            new FileOutputStream(saveFile).close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        saveFile = new File(getFilesDir(), "collage_maker_grid_");
                    }
                    // try-with-resources closes the stream even when compress fails.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(saveFile)) {
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Nothing was saved: the user stays on the collage and can save again.
                        Toast.makeText(CollageMainActivity.this, "Image not saved", Toast.LENGTH_LONG).show();
                        canvasLayout.setDrawingCacheEnabled(false);
                        break;
                    }
                    String s = String.format("Image save at %s/%s.", sdcardPath + getString(R.string.app_name), filename);
                    Toast.makeText(CollageMainActivity.this, s, Toast.LENGTH_LONG).show();
                    try {
                        // Asks the media scanner to index the new file so it shows up in media
                        // queries. Its callback is MediaScanListener, and a failure is only
                        // logged.
                        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{saveFile.getAbsolutePath()}, null, new MediaScanListener());
                    } catch (Exception e) {
                        Log.i("inCathc Block", "Hello welcome in catch blocke");
                        System.out.println("error is==" + e);
                    }
                    // The share screen gets the absolute file path under the same ImageUri extra
                    // that the MediaStore path uses.
                    Intent shareIntent = new Intent(getApplicationContext(), ShareActivity.class);
                    shareIntent.putExtra("ImageUri", saveFile.getAbsolutePath());
                    startActivity(shareIntent);
                }

                // After every written save the drawing cache is released, the image cache is
                // cleared and the activity finishes. Editing does not resume after sharing.
                canvasLayout.setDrawingCacheEnabled(false);
                ImageCache.clear();

                finish();
                break;

            // The rotation and flip buttons map to transformation ids 1 to 5, which act on the
            // selected slot.
            case R.id.btn_rotate_neg_5:
                transformSelectedImage(1);
                break;
            case R.id.btn_rotate_pos_5:
                transformSelectedImage(2);
                break;
            case R.id.btn_rotate_90:
                transformSelectedImage(3);
                break;
            case R.id.btn_flip_left:
                transformSelectedImage(4);
                break;
            case R.id.btn_flip_right:
                transformSelectedImage(5);
                break;
            // Reached from the source dialog: shows the rotation and flip panel and closes the
            // dialog.
            case R.id.btn_rotation:
                clearButtonStates();
                findViewById(R.id.rotation_btn_layout).setVisibility(View.VISIBLE);
                sourceDialog.dismiss();
                break;
            // Starts a picker for any image type; its result comes back as request code 1.
            case R.id.fromgallery:
                sourceDialog.dismiss();
                Intent intent2 = new Intent(Intent.ACTION_PICK);
                intent2.setType("image/*");
                startActivityForResult(intent2, 1);
                break;
            // Dialog shortcut to the filter panel. It sets the same mode 13 as the filter button,
            // but shows no help dialog and uses a different highlight drawable.
            case R.id.filterFx:
                sourceDialog.dismiss();
                clearButtonStates();
                findViewById(R.id.btn_filter).setBackgroundResource(R.drawable.btn_filter_hover);
                findViewById(R.id.filterGallery).setVisibility(View.VISIBLE);
                selectionMode = 13;
                break;
        }
    }


    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Sets up the editor in a fixed order: window flags before setContentView, then view
        // lookups and listeners, the filter objects, a square frame from the screen width, the
        // temp file, default bitmaps for all seven slots, the first layout and finally the sticker
        // layer.
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; the framework throws if it is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.grid_main_activity);
        gridLayout = findViewById(R.id.gridLayout);
        // The banner uses an ad unit id from resources and is added to banner_container before it
        // loads.
        adView = new AdView(this, getString(R.string.FB_BANNER_ADUNIT_ID_COLLAGE), AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(adView);
        adView.loadAd();

        findViewById(R.id.btn_grid).setOnClickListener(this);
        findViewById(R.id.btn_style).setOnClickListener(this);
        findViewById(R.id.btn_background_color).setOnClickListener(this);
        findViewById(R.id.btn_background_gradient).setOnClickListener(this);
        findViewById(R.id.btn_background_pattern).setOnClickListener(this);
        findViewById(R.id.btn_ratio).setOnClickListener(this);
        findViewById(R.id.btn_frame_size).setOnClickListener(this);
        findViewById(R.id.btn_filter).setOnClickListener(this);
        findViewById(R.id.btn_sticker).setOnClickListener(this);
        findViewById(R.id.btn_text).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);

        // Rotation
        findViewById(R.id.btn_rotate_neg_5).setOnClickListener(this);
        findViewById(R.id.btn_rotate_pos_5).setOnClickListener(this);
        findViewById(R.id.btn_rotate_90).setOnClickListener(this);

        // Flip
        findViewById(R.id.btn_flip_left).setOnClickListener(this);
        findViewById(R.id.btn_flip_right).setOnClickListener(this);

        // seekBar1 drives setMarginPadding through onProgressChanged, while seekBar2 reports to
        // its own MarginSeekBarListener.
        SeekBar paddingBar = findViewById(R.id.seekBar1);
        paddingBar.setOnSeekBarChangeListener(this);
        SeekBar marginPaddingBar = findViewById(R.id.seekBar2);
        marginPaddingBar.setOnSeekBarChangeListener(new MarginSeekBarListener(this));
        canvasLayout = findViewById(R.id.bgLayout);
        ratioGallery = findViewById(R.id.ratioGallery);
        // Each gallery gets a GalleryAdapter set up with a type code and shares this activity as
        // its item listener; the filter gallery uses the one-argument constructor.
        ratioGallery.setAdapter(new GalleryAdapter(this, 9, null));
        ratioGallery.setOnItemClickListener(this);
        fancyGallery = findViewById(R.id.fancyGallery);
        fancyGallery.setAdapter(new GalleryAdapter(this, 6, 0));
        fancyGallery.setOnItemClickListener(this);
        gridGallery = findViewById(R.id.gridGallery);
        gridGallery.setAdapter(new GalleryAdapter(this, 8, null));
        gridGallery.setOnItemClickListener(this);
        stickerGallery = findViewById(R.id.stickerGallery);
        stickerGallery.setAdapter(new GalleryAdapter(this, 11, null));
        stickerGallery.setOnItemClickListener(this);
        backgroundColorGallery = findViewById(R.id.backgroundColorGallery);
        backgroundColorGallery.setAdapter(new GalleryAdapter(this, 5, 0));
        backgroundColorGallery.setOnItemClickListener(this);
        backgroundGradientGallery = findViewById(R.id.backgroundGradientGallery);
        backgroundGradientGallery.setAdapter(new GalleryAdapter(this, 7, null));
        backgroundGradientGallery.setOnItemClickListener(this);
        backgroundPatternGallery = findViewById(R.id.backgroundPatternGallery);
        backgroundPatternGallery.setAdapter(new GalleryAdapter(this, 4, 0));
        backgroundPatternGallery.setOnItemClickListener(this);
        Gallery filterGallery = findViewById(R.id.filterGallery);
        filterGallery.setAdapter(new GalleryAdapter(this));
        filterGallery.setOnItemClickListener(this);

        // A failure here is swallowed and leaves filterEffect and filterRenderer null.
        try {
            filterEffect = new FilterEffect();
            filterRenderer = new FilterRenderer(filterEffect);
        } catch (Exception ignored) {
        }

        //screen size
        display = ((WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // getSize reports the display size in pixels; only its width is kept.
        screenSize = new Point();
        display.getSize(screenSize);

        //initialize frame
        baseSize = screenSize.x;
        // The frame starts square at the screen width and centered in its parent, for example
        // 1080x1080 on a screen 1080 pixels wide.
        frameWidth = baseSize;
        frameHeight = baseSize;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(frameWidth, frameHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        canvasLayout.setLayoutParams(layoutParams);

        // The temp folder under the app's external directory is created first. The temp file
        // itself falls back to app-private storage when external storage is not mounted.
        String path = Environment.getExternalStorageDirectory().toString();
        File f = new File(path + "/" + getString(R.string.app_name) + "/temp");
        f.mkdirs();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempFile = new File(path + "/" + getString(R.string.app_name) + "/temp/", "Image_1.jpg");
        } else {
            tempFile = new File(getFilesDir(), "Image_1.jpg");
        }
        // Placeholder image used until an image is picked.
        sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_image);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        // Welcome help appears on the first two launches, counted under Help1. A stored 0 shows it
        // and stores 1, a stored 1 shows it and stores 2, and 2 or more skips it.
        helpCount = prefs.getInt("Help1", 0);
        if (helpCount < 2) {
            Dialog dialog = new HelpDialog(this, 0);
            dialog.setCancelable(true);
            dialog.show();
            helpCount += 1;
            prefsEditor.putInt("Help1", helpCount);
            prefsEditor.commit();
        }

        // originalBitmap1 is decoded from the placeholder, and the other thirteen slot bitmaps are
        // separate mutable copies of it, so editing one slot never changes another. They have to
        // exist before setCollageLayout, which puts editedBitmap1 to 7 into the views.
        originalBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.default_image);
        originalBitmap2 = originalBitmap1.copy(originalBitmap1.getConfig(), true);
        originalBitmap3 = originalBitmap1.copy(originalBitmap1.getConfig(), true);
        originalBitmap4 = originalBitmap1.copy(originalBitmap1.getConfig(), true);
        originalBitmap5 = originalBitmap1.copy(originalBitmap1.getConfig(), true);
        originalBitmap6 = originalBitmap1.copy(originalBitmap1.getConfig(), true);
        originalBitmap7 = originalBitmap1.copy(originalBitmap1.getConfig(), true);
        editedBitmap1 = originalBitmap1.copy(originalBitmap1.getConfig(), true);
        editedBitmap2 = originalBitmap1.copy(originalBitmap1.getConfig(), true);
        editedBitmap3 = originalBitmap1.copy(originalBitmap1.getConfig(), true);
        editedBitmap4 = originalBitmap1.copy(originalBitmap1.getConfig(), true);
        editedBitmap5 = originalBitmap1.copy(originalBitmap1.getConfig(), true);
        editedBitmap6 = originalBitmap1.copy(originalBitmap1.getConfig(), true);
        editedBitmap7 = originalBitmap1.copy(originalBitmap1.getConfig(), true);

        // Inflates layout 1, the single-slot grid, as the starting collage.
        setCollageLayout(gridLayoutId);

        // The sticker layer gets three icons: one with a DELETE action, one with ZOOM, and one
        // with a default action. They are built with position codes 0, 3 and 1.
        stickerView = findViewById(R.id.sticker_view);
        Drawable close = ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp);
        StickerIcon closeIcon = new StickerIcon(close, 0);
        closeIcon.setIconEvent(new StickerAction(StickerAction.DELETE));
        Drawable scale = ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp);
        StickerIcon scaleIcon = new StickerIcon(scale, 3);
        scaleIcon.setIconEvent(new StickerAction(StickerAction.ZOOM));
        Drawable flip = ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp);
        StickerIcon flipIcon = new StickerIcon(flip, 1);
        flipIcon.setIconEvent(new StickerAction());
        List<StickerIcon> list = Arrays.asList(closeIcon, scaleIcon, flipIcon);
        stickerView.setIcons(list);
        // The layer is prepared and put into edit mode before any sticker can arrive from the
        // gallery or the text result.
        stickerView.prepareLayout();
        stickerView.enableEditing();
        stickerView.setOnStickerOperationListener(new StickerCallback());
    }

    /**
     * Removes the temporary image and releases the ad view before the framework teardown. A
     * failure while deleting is ignored.
     */
    @Override
    public final void onDestroy() {
        try {
            if (tempFile.exists()) {
                tempFile.delete();
            }
        } catch (Exception ignored) {
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    //Gallery Item Click Listener
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Every picker gallery shares this handler. pos is read through selectionMode, which the
        // last tool button set. The frame-size and text buttons leave the mode unchanged, and its
        // initial 0 matches no branch.
        if (selectionMode == 2) {
            // Each click adds another sticker, so picking the same position twice adds two.
            Drawable drawable = ContextCompat.getDrawable(this, stickerIds[pos]);
            stickerView.addSticker(new StickerDrawable(drawable));
        } else if (selectionMode == 3) {
            // Background Colors
            canvasLayout.setBackgroundResource(colorIds[pos]);
            // Besides the canvas, in style mode MarginLayout1 takes the same background for every
            // layout except 121 to 127. MarginLayout2 also takes it for layouts 109 to 115 and 118
            // to 120, and MarginLayout3 for 117 to 120. In grid mode only the canvas changes.
            if (styleMode && (gridLayoutId != 121 && gridLayoutId != 122 && gridLayoutId != 123 && gridLayoutId != 124 && gridLayoutId != 125 && gridLayoutId != 126 && gridLayoutId != 127 && gridLayoutId != 128)) {

                findViewById(R.id.MarginLayout1).setBackgroundResource(colorIds[pos]);

            }
            if (styleMode && (gridLayoutId == 109 || gridLayoutId == 110 || gridLayoutId == 111 || gridLayoutId == 112 || gridLayoutId == 113 || gridLayoutId == 114 || gridLayoutId == 115 || gridLayoutId == 118 || gridLayoutId == 119 || gridLayoutId == 120)) {

                findViewById(R.id.MarginLayout2).setBackgroundResource(colorIds[pos]);

            }
            if (styleMode && (gridLayoutId == 117 || gridLayoutId == 118 || gridLayoutId == 119 || gridLayoutId == 120)) {

                findViewById(R.id.MarginLayout3).setBackgroundResource(colorIds[pos]);

            }
        } else if (selectionMode == 8) {
            // Background Gradients
            canvasLayout.setBackgroundResource(gradientIds[pos]);
            // Same rules as the color branch, using gradient resources.
            if (styleMode && (gridLayoutId != 121 && gridLayoutId != 122 && gridLayoutId != 123 && gridLayoutId != 124 && gridLayoutId != 125 && gridLayoutId != 126 && gridLayoutId != 127 && gridLayoutId != 128)) {

                findViewById(R.id.MarginLayout1).setBackgroundResource(gradientIds[pos]);

            }
            if (styleMode && (gridLayoutId == 109 || gridLayoutId == 110 || gridLayoutId == 111 || gridLayoutId == 112 || gridLayoutId == 113 || gridLayoutId == 114 || gridLayoutId == 115 || gridLayoutId == 118 || gridLayoutId == 119 || gridLayoutId == 120)) {

                findViewById(R.id.MarginLayout2).setBackgroundResource(gradientIds[pos]);

            }
            if (styleMode && (gridLayoutId == 117 || gridLayoutId == 118 || gridLayoutId == 119 || gridLayoutId == 120)) {

                findViewById(R.id.MarginLayout3).setBackgroundResource(gradientIds[pos]);

            }
        } else if (selectionMode == 4) {
            // Background patterns
            canvasLayout.setBackgroundResource(patternIds[pos]);
            // Same rules again, using pattern resources.
            if (styleMode && (gridLayoutId != 121 && gridLayoutId != 122 && gridLayoutId != 123 && gridLayoutId != 124 && gridLayoutId != 125 && gridLayoutId != 126 && gridLayoutId != 127 && gridLayoutId != 128)) {

                findViewById(R.id.MarginLayout1).setBackgroundResource(patternIds[pos]);

            }
            if (styleMode && (gridLayoutId == 109 || gridLayoutId == 110 || gridLayoutId == 111 || gridLayoutId == 112 || gridLayoutId == 113 || gridLayoutId == 114 || gridLayoutId == 115 || gridLayoutId == 118 || gridLayoutId == 119 || gridLayoutId == 120)) {

                findViewById(R.id.MarginLayout2).setBackgroundResource(patternIds[pos]);

            }
            if (styleMode && (gridLayoutId == 117 || gridLayoutId == 118 || gridLayoutId == 119 || gridLayoutId == 120)) {

                findViewById(R.id.MarginLayout3).setBackgroundResource(patternIds[pos]);

            }
        } else if (selectionMode == 6) {
            // Gallery positions start at zero: style position 0 becomes layout 101 and grid
            // position 0 becomes layout 1. The layout swap rebinds each slot to its current edited
            // bitmap.
            if (styleMode) {
                setCollageLayout(pos + 101);
            } else {
                setCollageLayout(pos + 1);
            }
        } else if (selectionMode == 13) {
            // Filter effects
            final FilterEffect tmpEffect = FilterFactory.createFilter(this, pos);
            // Skips the pick when a filter is already set and the new one is null or of the same
            // class, so tapping the active filter again does nothing. When no filter is set yet,
            // the new value is taken even if it is null.
            if (filterEffect != null && (tmpEffect == null || filterEffect.getClass().equals(tmpEffect.getClass()))) {
                return;
            }
            filterEffect = tmpEffect;
            // Each pick filters the untouched original of the selected slot and replaces its
            // edited bitmap, so a slot shows one filter at a time.
            if (selectedImageIndex == 1) {

                editedBitmap1 = applyFilter(originalBitmap1);
                imageView1.setImageBitmap(editedBitmap1);

            } else if (selectedImageIndex == 2) {

                editedBitmap2 = applyFilter(originalBitmap2);
                imageView2.setImageBitmap(editedBitmap2);

            } else if (selectedImageIndex == 3) {

                editedBitmap3 = applyFilter(originalBitmap3);
                imageView3.setImageBitmap(editedBitmap3);

            } else if (selectedImageIndex == 4) {

                editedBitmap4 = applyFilter(originalBitmap4);
                imageView4.setImageBitmap(editedBitmap4);

            } else if (selectedImageIndex == 5) {

                editedBitmap5 = applyFilter(originalBitmap5);
                imageView5.setImageBitmap(editedBitmap5);

            } else if (selectedImageIndex == 6) {

                editedBitmap6 = applyFilter(originalBitmap6);
                imageView6.setImageBitmap(editedBitmap6);

            } else if (selectedImageIndex == 7) {

                editedBitmap7 = applyFilter(originalBitmap7);
                imageView7.setImageBitmap(editedBitmap7);

            }
        } else if (selectionMode == 7) {
            // Frame aspect ratio
            if (pos == 0) {
                // Positions 0 to 5 keep the height at baseSize and narrow the width; positions 6
                // to 11 keep the width and shorten the height. With baseSize 1080, position 1
                // gives 810x1080 and position 5 gives 607x1080, since 9 × 1080 / 16 = 607.5
                // truncates to 607. Position 6 gives 1080x810, and positions 0 and 11 both give
                // 1080x1080.
                frameHeight = baseSize;
                frameWidth = frameHeight;
            } else if (pos == 1) {
                frameHeight = baseSize;
                frameWidth = 3 * frameHeight / 4;
            } else if (pos == 2) {
                frameHeight = baseSize;
                frameWidth = 5 * frameHeight / 7;
            } else if (pos == 3) {
                frameHeight = baseSize;
                frameWidth = 2 * frameHeight / 3;
            } else if (pos == 4) {
                frameHeight = baseSize;
                frameWidth = 3 * frameHeight / 5;
            } else if (pos == 5) {
                frameHeight = baseSize;
                frameWidth = 9 * frameHeight / 16;
            } else if (pos == 6) {
                frameWidth = baseSize;
                frameHeight = 3 * frameWidth / 4;
            } else if (pos == 7) {
                frameWidth = baseSize;
                frameHeight = 5 * frameWidth / 7;
            } else if (pos == 8) {
                frameWidth = baseSize;
                frameHeight = 2 * frameWidth / 3;
            } else if (pos == 9) {
                frameWidth = baseSize;
                frameHeight = 3 * frameWidth / 5;
            } else if (pos == 10) {
                frameWidth = baseSize;
                frameHeight = 9 * frameWidth / 16;
            } else if (pos == 11) {
                frameWidth = baseSize;
                frameHeight = frameWidth;
            }
            // Any other position keeps the previous size. New params are built each time, so the
            // frame stays centered.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(frameWidth, frameHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            canvasLayout.setLayoutParams(layoutParams);
        }
    }


    /**
     * This and the other lifecycle callbacks below only pass control on to the framework.
     */
    @Override
    public final void onPause() {
        super.onPause();
    }

    /*===================================================================
     >ON PROGRESS CHANGED Seekbar change Listener
     * ===================================================================
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
        // Progress is used directly as pixel padding for every margin of the current layout. It
        // applies on every change, whether from touch or from code.
        setMarginPadding(progress);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Required by SeekBar.OnSeekBarChangeListener. Padding is applied continuously in
     * onProgressChanged, so nothing happens when touch starts or ends.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
