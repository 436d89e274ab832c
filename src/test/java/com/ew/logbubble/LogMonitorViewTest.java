package com.ew.logbubble;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The panel is built on the application context, not an Activity, so its buttons and toasts are
 * checked as the bubble would use them.
 */
@RunWith(RobolectricTestRunner.class)
public class LogMonitorViewTest {

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    // the panel's own buttons (the bubble builds the panel on the application context)
    @Test
    public void infoSheetSavesInfoAndLogsAndOpensAppSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LogMonitorView panel = new LogMonitorView(app);
        // Idling the main looper lets the result posted by the worker reach infoText. The loop
        // gives up after 500 × 10 ms, about 5 s, and the assertion below then prints whatever text
        // arrived.
        for (int i = 0; i < 500 && panel.infoText.length() == 0; i++) { // the info is loaded on a worker thread
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String info = panel.infoText.getText().toString();
        assertTrue(info, info.startsWith("OAID：不支持\n") && info.contains("应用包名：com.rensavex.host\n"));
        panel.infoButton.performClick();
        assertEquals(View.VISIBLE, panel.infoText.getVisibility());
        assertEquals(View.GONE, panel.logList.getVisibility());

        // This long click must come before the permission grant. Without the grant, saving has to
        // fail with the toast and write nothing.
        panel.infoButton.performLongClick();
        assertEquals("文件保存失败: 没有读写储存权限", ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        panel.infoButton.performLongClick();
        // Saved files go under external storage, in SampleLogInfo/<package name>.
        File dir = new File(Environment.getExternalStorageDirectory(), "SampleLogInfo/com.rensavex.host");
        assertEquals(info, read(new File(dir, "info.txt")));
        assertEquals("设备信息已保存至: " + new File(dir, "info.txt").getAbsolutePath(), ShadowToast.getTextOfLatestToast());

        panel.adapter.addLine("D ew_Pay: order ok");
        panel.playButton.performLongClick();
        // Exactly one logs_*.txt file is expected, so no earlier step in this test may save a log.
        File[] logs = dir.listFiles((d, name) -> name.startsWith("logs_") && name.endsWith(".txt"));
        assertEquals(1, logs.length);
        // The added line comes back followed by two newlines.
        assertEquals("D ew_Pay: order ok\n\n", read(logs[0]));

        panel.settingButton.performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.rensavex.host", settings.getDataString());
    }

    @Test
    public void filterBoxSplitsKeywordsAndClearingItShowsAllRowsAgain() {
        LogMonitorView panel = new LogMonitorView(RuntimeEnvironment.getApplication());
        // The text is split on '|'. The empty piece between "||" is dropped and the spaces around
        // " adjust " are trimmed.
        panel.filterEdit.setText("ew_|| adjust ");
        assertEquals(Arrays.asList("ew_", "adjust"), panel.adapter.getKeywords());

        panel.adapter.addLine("D Other: noise");
        panel.filterEdit.setText("nomatch");
        assertEquals(View.GONE, panel.adapter.getView(0, null, panel.logList).getVisibility());
        // The delete button clears the filter, so the row hidden by "nomatch" must show again.
        panel.deleteButton.performClick();
        assertEquals(View.VISIBLE, panel.adapter.getView(0, null, panel.logList).getVisibility());
    }

    @Test
    public void aFilterWithCapitalsShowsAndHighlightsTheRowsThatHoldIt() {
        LogMonitorView panel = new LogMonitorView(RuntimeEnvironment.getApplication());
        panel.adapter.addLine("D SuperSDK: login ok");
        panel.filterEdit.setText("SuperSDK");

        TextView row = (TextView) panel.adapter.getView(0, null, panel.logList);
        assertEquals(View.VISIBLE, row.getVisibility());
        Spanned text = (Spanned) row.getText();
        // The filter keeps its capitals. Exactly one highlight span marks the single occurrence.
        assertEquals(1, text.getSpans(0, text.length(), BackgroundColorSpan.class).length);
    }
}
