/*
 * Wraps Toast: toastLong shows a long toast at the default position, while toast shows a short one
 * pinned to the top of the screen.
 */
package com.nortator.note.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    public static void toastLong(Context context, String msg) {
        Toast ts = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        ts.show();
    }

    public static void toast(Context context, String msg) {
        Toast ts = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        ts.setGravity(Gravity.TOP, 0, 0);
        ts.show();


    }


}
