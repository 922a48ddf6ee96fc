package com.selrenix.zssuper.protocol.model.icallback;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The chosen handler set's side of the game's Application callbacks.
 */
public interface IApplication {
    /**
     * Each call also receives the game's Application along with the callback's own arguments.
     */
    void onAttachBaseContext(Context base, Application app);

    void onCreate(Application app);

    void onConfigurationChanged(Configuration newConfig, Application app);

    void onTerminate(Application app);
}
