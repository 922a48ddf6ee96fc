/*
 * Checks under Robolectric that PluginUtil.load copies the bundled testplugin-debug.apk asset into
 * the app's files directory byte for byte, and that it returns a class loader that names that
 * copy.
 */
package com.sydalix.gamesdk.dl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PluginUtilTest {

    @Test
    public void loadCopiesThePluginAndLoadsFromIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClassLoader loader = PluginUtil.load(app);
        assertNotNull(loader);
        File copy = new File(app.getFilesDir(), "testplugin-debug.apk");
        try (InputStream asset = app.getAssets().open("testplugin-debug.apk")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
        // The loader's own description is the failure message, so a failed check shows which path
        // it loaded from; the check passes only when that description contains the copy's full
        // path.
        assertTrue(loader.toString(), loader.toString().contains(copy.getPath()));
    }
}
