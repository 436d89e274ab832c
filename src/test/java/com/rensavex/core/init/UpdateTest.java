package com.rensavex.core.init;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.rensavex.core.activity.UpdateActivity;
import com.rensavex.core.data.Constants;
import com.rensavex.core.util.ClickUtil;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.testutil.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import standin.StandInServer;

/** The init reply asks for an update; UpdateActivity downloads it from the stand-in and starts the install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private StandInServer server;
    private Activity game;
    private final byte[] apk = new byte[100000];

    @Before
    public void setUp() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        server = StandIn.start(game);
        StandIn.resetSdk();
        new Random(7).nextBytes(apk);
        server.putFile("update.apk", apk);
        downloaded().delete(); // a file left by an earlier test would be installed as it is
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the SDK's paths (Constants) keep the external storage of the first test that loaded them: so does this device
        ShadowEnvironment.setExternalStorageDirectory(new File(Constants.DirPaths.ROOT_DIR).getParentFile().toPath());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void optionalUpdateDownloadsWithPauseAndContinueInstallsAndCanBeLeftForLater() throws Exception {
        server.setInitField("updateflag", 2);
        InitTest.Init listener = new InitTest.Init();
        InitTest.init(game, listener);

        UpdateActivity update = StandIn.started(UpdateActivity.class);
        assertEquals(ResourceUtils.getString(game, "my_update_later"), text(update, "my_left_btn"));
        String pausedAtZero = ResourceUtils.getFormattedString(game, "my_download_pause", "0.0");
        synchronized (server) { // the server answers nothing until the pause was clicked
            StandIn.click(update, "my_right_btn");  // update now
            clickDialog("my_right_btn");            // continue on mobile data
            StandIn.click(update, "my_right_btn");  // pause
            assertEquals(pausedAtZero, text(update, "my_progress_tv"));
        }
        String paused = ResourceUtils.getFormattedString(game, "my_download_pause", "\u0000");
        String pausedPrefix = paused.substring(0, paused.indexOf('\u0000'));
        StandIn.await(() -> text(update, "my_progress_tv").startsWith(pausedPrefix)
                && !text(update, "my_progress_tv").equals(pausedAtZero)); // stopped part way
        File file = downloaded();
        assertTrue(file + ": " + file.length() + ", " + text(update, "my_progress_tv"),
                file.length() > 0 && file.length() < apk.length);

        StandIn.click(update, "my_right_btn");  // continue
        clickDialog("my_right_btn");
        Intent[] install = {null};
        StandIn.await(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals(0, listener.successes);

        StandIn.click(update, "my_left_btn");   // later: init goes on
        StandIn.await(() -> listener.successes == 1);
    }

    @Test
    public void forcedUpdateOffersOnlyUpdateOrExit() {
        server.setInitField("updateflag", 1);
        InitTest.Init listener = new InitTest.Init();
        InitTest.init(game, listener);

        UpdateActivity update = StandIn.started(UpdateActivity.class);
        assertEquals(ResourceUtils.getString(game, "my_exit_game"), text(update, "my_left_btn"));
        assertEquals(ResourceUtils.getString(game, "my_update_right_now"), text(update, "my_right_btn"));
        update.onBackPressed();
        assertTrue(!update.isFinishing());

        StandIn.click(update, "my_left_btn");
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(0, listener.successes);
    }

    private File downloaded() {
        return new File(Constants.DirPaths.DOWN_PATH, "update[" + apk.length + "].apk");
    }

    private static String text(Activity screen, String name) {
        return ((TextView) ResourceUtils.findView(screen, name)).getText().toString();
    }

    private static void clickDialog(String name) {
        View button = ResourceUtils.findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), name);
        ClickUtil.resetTimer();
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
