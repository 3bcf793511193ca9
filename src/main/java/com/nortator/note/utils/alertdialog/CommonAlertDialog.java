/*
 * Builds and immediately shows a two-button dialog whose confirm button runs the given listener
 * and whose cancel button only closes the dialog.
 */
package com.nortator.note.utils.alertdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CommonAlertDialog {
    public static void showConfirm(Context mContext,String msg,AlertConfirmListener listener){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // A null listener is allowed; confirm then just dismisses the dialog.
                if(listener!=null){
                    listener.confirmFunc();
                }
            }
        });
        // A null click listener means cancel only dismisses the dialog with no callback.
        builder.setNegativeButton("取消", null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
