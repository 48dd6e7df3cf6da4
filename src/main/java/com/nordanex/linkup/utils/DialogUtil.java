package com.nordanex.linkup.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {
    public static void showCommonDialog(Context context, Activity activity, String title,
                                        String contents, final DialogClickListener listener) {
        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    listener.onPositiveClick();
                } else {
                    listener.onNegativeClick();
                }
            }
        };

        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(contents)
                .setPositiveButton(android.R.string.ok, onClick)
                .setNegativeButton(android.R.string.cancel, onClick)
                .show();
    }
}
