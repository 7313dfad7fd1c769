/*
 * Builds a dialog with no title that holds one TextView, padded by 16 dp on each side; any type
 * other than 1 shows the main-screen help. A tap on the text or outside the dialog closes it.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalvaria.instashot.R;

/**
 * A short help text: type 0 says how to use the main screen, type 1 how to use the filters. A tap
 * on it closes it.
 */
public class HelpDialog extends Dialog {

    public HelpDialog(Context context, int type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView text = new TextView(context);
        text.setText(type == 1 ? R.string.help_filter : R.string.help_start);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(text);
        setCanceledOnTouchOutside(true);
    }
}
