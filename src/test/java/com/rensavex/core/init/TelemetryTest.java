package com.rensavex.core.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;

import com.rensavex.core.data.Constants;
import com.rensavex.core.manager.Entrance;
import com.rensavex.testutil.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

/** Report requests the init reply's `rd` allows; crash logs written on an uncaught exception, sent by the next init. */
@RunWith(RobolectricTestRunner.class)
public class TelemetryTest {
    /**
     * The game activity the SDK is started with; test 3 declares a local thread of the same name.
     */
    private StandInServer server;
    private Activity game;
    private Thread.UncaughtExceptionHandler jvmHandler;
    /**
     * The crashing thread writes to this list while the test thread reads it, so it needs a
     * thread-safe list.
     */
    private final List<Throwable> passedOn = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // the SDK's handler is JVM-wide and outlives the test: give it a recorder to pass on to, restore in tearDown
        jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        game = Robolectric.buildActivity(Activity.class).setup().get();
        server = StandIn.start(game);
        // Crash logs are files under external storage, so the write permission is granted and
        // storage is mounted before any test runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        Entrance.getInstance().destroy2(game); // the float window shown after login would outlive the test
        server.stop();
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
    }

    @Test
    public void startUpInitAndLoginStepReportsReachTheServerWhenTheInitReplyAsks() throws Exception {
        // Set before initSdk so the init reply carries it; the second test sets 0 instead.
        server.setInitField("rd", 2);
        StandIn.initSdk(game);
        StandIn.login(game, "teleuser1", "secret123");
        NoticeTest.floatShown();

        String[] steps = {"init_start", "init_end", "login_start", "login_success"};
        // each step's report goes out on a request thread of its own, in no set order: wait for all of them
        StandIn.await(() -> errmsgs(server, "2").size() >= 2 && protocols(server).contains("400002")
                && Arrays.stream(steps).allMatch(String.join("\n", errmsgs(server, "2"))::contains));
        // The steps are spread over several reports, so all messages are joined before each step
        // is searched for.
        String events = String.join("\n", errmsgs(server, "2"));
        for (String step : steps) {
            // The step is the assertion message, so a failure names the missing step.
            assertTrue(step, events.contains(step));
        }
    }

    @Test
    public void nothingIsReportedOrUploadedWhenTheInitReplyTurnsReportsOff() throws Exception {
        File dir = new File(Constants.DirPaths.CRASH_PATH, RuntimeEnvironment.getApplication().getPackageName());
        dir.mkdirs();
        File log = new File(dir, "Error-left-by-an-earlier-run.log");
        // This log would be uploaded and deleted if reports were on, as the last test shows.
        Files.write(log.toPath(), "{\"Cause\":\"old crash\"}".getBytes(StandardCharsets.UTF_8));
        server.setInitField("rd", 0);
        StandIn.initSdk(game);
        StandIn.login(game, "teleuser2", "secret123");
        NoticeTest.floatShown();

        InitTest.sdkThreadDone(); // every request the SDK queued so far has been answered
        // The list of every protocol is checked, not only 400006, so no report of any kind may
        // arrive.
        assertEquals(new ArrayList<String>(), protocols(server));
        // Left in place because nothing uploaded it; deleting it keeps the last test's count of
        // exactly one log true.
        assertTrue(log.exists());
        log.delete();
    }

    @Test
    public void uncaughtExceptionIsWrittenToACrashLogThatTheNextInitUploads() throws Exception {
        StandIn.initSdk(game);
        // A thread of its own lets the exception reach the default handler rather than JUnit; this
        // local shadows the field, hence this.game below.
        Thread game = new Thread(() -> {
            throw new IllegalStateException("boom in the game");
        });
        game.start();
        game.join(10000);

        assertEquals("passed on to the handler it replaced", 1, passedOn.size());
        File dir = new File(Constants.DirPaths.CRASH_PATH, RuntimeEnvironment.getApplication().getPackageName());
        File[] logs = dir.listFiles((d, name) -> name.startsWith("Error-"));
        // Exactly one: the log from the previous test must already be gone.
        assertEquals(1, logs.length);

        // A second init stands for the next start of the game and uploads the log as errortype 0.
        StandIn.initSdk(this.game);
        StandIn.await(() -> !errmsgs(server, "0").isEmpty());
        assertTrue(errmsgs(server, "0").get(0).contains("boom in the game"));
        // The file disappears only after the upload, which runs off the test thread, so this
        // waits.
        StandIn.await(() -> !logs[0].exists());
    }

    /**
     * One entry per report received; duplicates are kept.
     */
    private static List<String> protocols(StandInServer server) {
        List<String> list = new ArrayList<>();
        for (Map<String, String> r : server.reports()) {
            list.add(r.get("protocol"));
        }
        return list;
    }

    /** The errmsg of each 400006 report of this errortype (0 crash log, 2 event report). */
    private static List<String> errmsgs(StandInServer server, String errorType) {
        List<String> list = new ArrayList<>();
        for (Map<String, String> r : server.reports()) {
            // The literal and errorType come first, so a report without one of these fields counts
            // as a non-match instead of throwing.
            if ("400006".equals(r.get("protocol")) && errorType.equals(r.get("errortype"))) {
                list.add(r.get("errmsg"));
            }
        }
        return list;
    }
}
