/*
 * Builds a non-cancellable update dialog in code and keeps it and its progress bar in static
 * fields, so later calls can move or close it. showDialog first closes any earlier dialog, then
 * adds the description and a hidden bar. The positive button calls down() and reveals the bar.
 * setProgress moves the bar until dismissDialog clears both fields.
 */
package com.sydalix.gamesdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Plugin update dialog, built in code: the update description and, once the user agrees, a
 * progress bar.
 */
public class DialogSDKUpdateUtil {

    private static AlertDialog dialog;
    private static ProgressBar progressBar;

    private DialogSDKUpdateUtil() {
    }

    public static void showDialog(Context context, String desc, final OnDownListener listener) {
        dismissDialog();
        // Converts 20 dp to pixels, so a density of 3.0 gives 60 px of padding on each side.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView descView = new TextView(context);
        descView.setText(desc);
        layout.addView(descView);

        final ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // With a maximum of 100, the value passed to setProgress reads directly as a percent.
        bar.setMax(100);
        bar.setVisibility(View.GONE);
        layout.addView(bar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Not cancellable, so back or an outside tap cannot close it; it goes away only through
        // dismissDialog.
        dialog = new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton("更新", null)
                .create();
        progressBar = bar;
        // Buttons exist only after show(), so the click handler below has to be attached after
        // this call.
        dialog.show();

        // Replaces the default click so the dialog stays open to show the progress.
        final Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling first keeps a second tap from calling down() again.
                button.setEnabled(false);
                listener.down();
                bar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Sets the download progress in percent.
     */
    public static void setProgress(int percent) {
        // Before any dialog or after dismissDialog, progress updates are simply dropped.
        if (progressBar != null) {
            progressBar.setProgress(percent);
        }
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        progressBar = null;
    }

    public interface OnDownListener {
        void down();
    }
}
