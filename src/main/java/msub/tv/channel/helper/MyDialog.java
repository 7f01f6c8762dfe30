/*
 * Builds and shows alert dialogs for login, VIP, forced-exit and retry prompts. Each method builds
 * and shows its dialog in one call and returns nothing. The Exit buttons finish the context as an
 * Activity. Every dialog but ForceClose uses the Leanback theme.
 */
package msub.tv.channel.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import msub.tv.channel.R;
import msub.tv.channel.Ui.LoginActivity;

public class MyDialog {

    /**
     * Offers two choices. Close only dismisses the dialog, because an AlertDialog button closes
     * the dialog after its listener runs. Login starts LoginActivity from the given context.
     */
    public static void NotLogin(final Context context, String title, String msg) {
        new AlertDialog.Builder(context, R.style.Theme_Leanback)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton("Login", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The context should be an Activity, since starting an activity from a
                // non-activity context without FLAG_ACTIVITY_NEW_TASK throws.
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        }).show();
    }

    /**
     * A message with a single Close button and no further action.
     */
    public static void NotVip(Context context, String title, String msg) {
        new AlertDialog.Builder(context, R.style.Theme_Leanback)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * Not cancelable, so the back key and outside taps cannot dismiss it; the only way out is
     * Exit, which finishes the activity. The context must be an Activity, or the cast in the
     * listener throws ClassCastException when Exit is pressed.
     */
    public static void ForceClose(Context context, String title, String msg) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) context).finish();
                    }
                }).show();
    }

    /**
     * Behaves like ForceClose but uses the Leanback theme.
     */
    public static void ForceLeanbackClose(Context context, String title, String msg) {
        new AlertDialog.Builder(context, R.style.Theme_Leanback)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) context).finish();
                    }
                }).show();
    }

    /**
     * A non-cancelable choice between Exit, which finishes the activity, and Refresh, which runs
     * the caller's listener. The dialog is dismissed after either button.
     */
    public static void Refresh(Context context, String title, String msg, DialogInterface.OnClickListener refresh) {
        new AlertDialog.Builder(context, R.style.Theme_Leanback)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) context).finish();
                    }
                }).setPositiveButton("Refresh", refresh).show();
    }

}
