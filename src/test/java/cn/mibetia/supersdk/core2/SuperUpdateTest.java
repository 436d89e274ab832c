package cn.mibetia.supersdk.core2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.rensavex.testutil.StandIn;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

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
    private static final byte[] APK = "a new version of the game".getBytes();
    private static final String AUTHORITY = "com.rensavex.host.my.fileprovider";
    private SuperGame game;
    private Activity activity;
    private Object otherTestsPaths;

    /** FileProvider keeps its roots per process, and each test here has folders of its own. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> fileProviderPaths() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        return (Map<String, Object>) cache.get(null);
    }

    @Before
    public void setUp() throws Exception {
        otherTestsPaths = fileProviderPaths().remove(AUTHORITY);
        game = SuperMore.freshGame();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        game.server.putFile("game.apk", APK);
        game.superServer.setInitField("updateflag", 2);
        game.superServer.setInitField("updateurl", game.server.baseUrl() + "/ew/download/game.apk");
        game.superServer.setInitField("updatetip", "Version 2 is out");
    }

    @After
    public void tearDown() throws Exception {
        game.stop();
        fileProviderPaths().put(AUTHORITY, otherTestsPaths);
    }

    private AlertDialog prompt() {
        SuperCore.getInstance().init(activity, SuperGame.initInfo(), game.initListener());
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
        assertEquals("content", install.getData().getScheme()); // a file:// URI throws from Android 7 on
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertEquals("/files/download/game[" + APK.length + "].apk", install.getData().getPath());
        assertArrayEquals(APK, Files.readAllBytes(new File(activity.getFilesDir(), "download/game[" + APK.length + "].apk").toPath()));
    }

    @Test
    public void aDeclinedUpdateDownloadsNothingAndInitGoesOn() throws Exception {
        prompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        game.await("init ok");
        assertFalse(new File(activity.getFilesDir(), "download/game[" + APK.length + "].apk").exists());
    }

    @Test
    public void aForcedUpdateCannotBeDeclined() throws Exception {
        game.superServer.setInitField("updateflag", 1);
        assertEquals(View.GONE, prompt().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }
}
