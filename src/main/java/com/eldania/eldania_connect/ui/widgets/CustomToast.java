/*
 * Shows a toast with a custom layout and keeps the latest one in a static field, so each new call
 * cancels the previous toast before showing its own, and callers can fetch it later.
 */
package com.eldania.eldania_connect.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.eldania.eldania_connect.R;

public class CustomToast {

    private static Toast customToast;

    public static void makeToast(Context context, String message, int duration) {

        if (customToast != null) {
            customToast.cancel();
        }

        // The context must be an Activity, or this cast throws ClassCastException.
        View view = ((Activity)context).getLayoutInflater()
                .inflate(R.layout.toast_custom, null);

        TextView textMessage = view.findViewById(R.id.text_view_toast_custom);
        textMessage.setText(message);

        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        toast.show();

        customToast = toast;
    }

    public static Toast getCustomToast() {
        return customToast;
    }
}
