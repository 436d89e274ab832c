package cn.mibetia.supersdk.core2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rensavex.testutil.StandIn;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An init reply with an update: the size probe, the prompt, the download, the install, then init goes on. */
@RunWith(RobolectricTestRunner.class)
public class SuperUpdateTest {
    /**
     * Arbitrary content, compared byte for byte after the download. Its length, 25, is part of the
     * saved file's name.
     */
    private static final byte[] APK = "a new version of the game".getBytes();
    private SuperGame game;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        game = SuperMore.freshGame();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        game.server.putFile("game.apk", APK);
        // 2 is an update the user may decline, and 1 (see aForcedUpdateCannotBeDeclined) is one
        // that cannot be declined.
        game.superServer.setInitField("updateflag", 2);
        // Served by the fake channel server, which holds the file put above.
        game.superServer.setInitField("updateurl", game.server.baseUrl() + "/ew/download/game.apk");
        game.superServer.setInitField("updatetip", "Version 2 is out");
    }

    @After
    public void tearDown() {
        game.stop();
    }

    private AlertDialog prompt() {
        SuperCore.getInstance().init(activity, SuperGame.initInfo(), game.initListener());
        // The prompt is shown only after the init reply arrives, so the test waits for a showing
        // AlertDialog.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Version 2 is out", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void anOptionalUpdateIsDownloadedAndOpenedThenInitGoesOn() throws Exception {
        prompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        game.await("init ok");
        Intent install = SuperMore.next(null);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File file = new File(install.getData().getPath());
        // The saved name carries the size in brackets: 25 bytes gives "game[25].apk".
        assertEquals("game[" + APK.length + "].apk", file.getName());
        assertArrayEquals(APK, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aDeclinedUpdateDownloadsNothingAndInitGoesOn() throws Exception {
        prompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        game.await("init ok");
        // Same path and name the download would use, so its absence shows nothing was fetched.
        assertFalse(new File(activity.getFilesDir(), "download/game[" + APK.length + "].apk").exists());
    }

    @Test
    public void aForcedUpdateCannotBeDeclined() throws Exception {
        game.superServer.setInitField("updateflag", 1);
        // A forced update hides the decline button (GONE) instead of only disabling it.
        assertEquals(View.GONE, prompt().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }
}
