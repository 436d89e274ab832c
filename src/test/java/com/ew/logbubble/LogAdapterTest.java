package com.ew.logbubble;

import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LogAdapterTest {

    @Test
    public void rowsOutsideTheKeywordsAreHiddenAndRowsAreColouredByLevelAndKeyword() {
        LogAdapter adapter = new LogAdapter(RuntimeEnvironment.getApplication(), new ArrayList<String>());
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        // Lines are parsed as date, time, level letter, then tag and message. This one is at level
        // E.
        adapter.addLine("12-10 10:00:00.100 E SuperSDK: Pay failed");
        adapter.addLine("12-10 10:00:00.200 W Other: noise");
        // Keywords match without regard to case: "pay" matches "Pay", and the second line has no
        // match.
        adapter.setKeywords(Arrays.asList("pay"));

        TextView shown = (TextView) adapter.getView(0, null, parent);
        // Filtered rows stay in the adapter at their positions and are only set to GONE.
        TextView hidden = (TextView) adapter.getView(1, null, parent);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(View.GONE, hidden.getVisibility());
        Spanned text = (Spanned) shown.getText();
        // E lines get this foreground colour.
        assertEquals(0xffff6b68, text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        BackgroundColorSpan keyword = text.getSpans(0, text.length(), BackgroundColorSpan.class)[0];
        // The keyword highlight covers the matched text in its own case.
        assertEquals("Pay", text.subSequence(text.getSpanStart(keyword), text.getSpanEnd(keyword)).toString());
    }
}
