/*
 * Shows a non-cancellable agreement dialog whose three buttons each report to the listener. Agree
 * calls confirm(), disagree calls cancel(), and the link button calls clickLink with the pressed
 * view.
 */
package com.sydalix.gamesdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.sydalix.gamesdk.listener.OnPermissionsListener;

/**
 * Privacy dialog asking the user to agree to the user agreement and privacy policy.
 */
public class PermissionsDialog {

    private PermissionsDialog() {
    }

    public static void showDialog(Context context, final OnPermissionsListener listener) {
        // Without cancelling, back and outside taps do nothing, so the user has to pick one of the
        // buttons.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("用户协议与隐私政策")
                .setMessage("请您在使用前仔细阅读《用户协议》与隐私政策，点击“同意”即表示您已阅读并同意上述内容。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.confirm();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.cancel();
                    }
                })
                .setNeutralButton("《用户协议》", null)
                .create();
        // The builder's default handling closes the dialog after agree and disagree. Buttons exist
        // only after show(), so the neutral handler is replaced after this call.
        dialog.show();

        // The link keeps the dialog open.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view passed on is the neutral button itself.
                listener.clickLink(v);
            }
        });
    }
}
