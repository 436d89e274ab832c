package com.ew.logbubble.util;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileOpenerTest {

    // the YouTuan platform's class is the stand-in in stubs/
    @Test
    public void chooserIsStartedOnTheSharedFolder() {
        Application app = RuntimeEnvironment.getApplication();
        // Both storage being mounted and the write permission are needed for a chooser to start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // mkdirs must return true, so the folder is created fresh for this test.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "changwan").mkdirs());

        FileOpener.openFileChooser(app);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The authority is the package name plus ".yt.fileprovider". The changwan folder under
        // external storage maps to the path "external/changwan".
        assertEquals("content://com.rensavex.host.yt.fileprovider/external/changwan", view.getDataString());
    }

    @Test
    public void nothingIsStartedWithoutStoragePermission() {
        // The setup matches the test above except for the permission grant, so any started
        // activity would come from the permission check being skipped.
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(Environment.getExternalStorageDirectory(), "changwan").mkdirs();

        FileOpener.openFileChooser(app);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
