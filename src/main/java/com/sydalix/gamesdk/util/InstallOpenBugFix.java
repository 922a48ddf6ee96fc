package com.sydalix.gamesdk.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

/**
 * Works around the launcher bug where a task started from the package installer gets a second
 * copy of the launcher activity when the app icon is tapped later.
 */
public class InstallOpenBugFix {

    /**
     * Read and written only under the class lock held by bugFix.
     */
    private static boolean registered = false;

    private InstallOpenBugFix() {
    }

    /**
     * Registers, once per process, a callback that finishes such a duplicate launcher activity.
     */
    public static synchronized void bugFix(Application application) {
        if (registered) {
            return;
        }
        // Set before registering so a repeat call returns without adding a second callback.
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Intent intent = activity.getIntent();
                // Only a launcher MAIN intent that lands on top of an existing task is finished;
                // the first activity of a task is always kept.
                if (!activity.isTaskRoot() && intent != null
                        && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(intent.getAction())) {
                    // Finishing in onCreate drops the extra copy and leaves the existing task as
                    // it was.
                    activity.finish();
                }
            }

            // The other callbacks are required by the interface and do nothing.
            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
