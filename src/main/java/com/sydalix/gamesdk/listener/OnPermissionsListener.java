package com.sydalix.gamesdk.listener;

import android.view.View;

/**
 * Receives the user's choice in the privacy dialog.
 */
public interface OnPermissionsListener {

    void confirm();

    void cancel();

    /**
     * A link tap, which neither agrees nor refuses.
     */
    void clickLink(View view);
}
