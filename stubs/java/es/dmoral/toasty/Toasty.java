// Stand-in for Toasty: a toast of the message, green for success and red for errors.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {

    /**
     * withIcon is ignored here, while Toasty itself shows a success or error icon when it is true.
     */
    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return coloured(context, message, duration, Color.rgb(0x38, 0x8E, 0x3C));
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return coloured(context, message, duration, Color.rgb(0xD3, 0x2F, 0x2F));
    }

    private static Toast coloured(Context context, CharSequence message, int duration, int colour) {
        Toast toast = Toast.makeText(context, message, duration);
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(colour);
        view.setPadding(32, 16, 32, 16);
        toast.setView(view);
        return toast;
    }
}
