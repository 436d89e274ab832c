package com.midenor.core;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MsgDataStructTest {

    private static List<String> loggedLines() {
        List<String> lines = new ArrayList<String>();
        // Only lines logged under the APP_LOGGER tag are collected.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("APP_LOGGER")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void luaTableIsParsedAndSerialisedBack() {
        MsgDataStruct m = new MsgDataStruct();
        // Keys may be bare or double-quoted, and values may use double or single quotes.
        m.setTable("{name=\"Tom\", \"level\"='12'}");
        assertEquals("Tom", m.getValue("name", ""));
        assertEquals("12", m.getValue("level", ""));
        m.clear();
        m.setValue("path", "/data/Textures/temp.jpg");
        String lua = m.serialize();
        // Every pair is followed by a comma, and the table is wrapped as "local data = ... return
        // data". setTable must read this form back, as checked below.
        assertEquals("local data = {path=\"/data/Textures/temp.jpg\",}\nreturn data", lua);

        MsgDataStruct back = new MsgDataStruct();
        back.setTable(lua);
        assertEquals("/data/Textures/temp.jpg", back.getValue("path", ""));
    }

    @Test
    public void loggerWritesOneLinePerLevel() {
        Logger.Log("a");
        Logger.Warn("b");
        Logger.Error("c");
        Logger.Exception(new IllegalStateException("d"));
        List<String> lines = loggedLines();
        assertEquals("Android Log: LOG | a", lines.get(0));
        assertEquals("Android Log: WARN | b", lines.get(1));
        assertEquals("Android Log: ERROR | c", lines.get(2));
        // The exception line holds the message, then " \n ", then the stack trace, whose top frame
        // is this test class.
        assertTrue(lines.get(3).startsWith("Android Log: EXCEPTION | d \n " + MsgDataStructTest.class.getName()));
    }

    @Test
    public void onlyTheFirstBracedPartIsReadAndAValueMayHoldEquals() {
        MsgDataStruct m = new MsgDataStruct();
        // The "return " prefix and anything after the first closing brace are ignored. The '='
        // inside a quoted value stays part of that value.
        m.setTable("return { url = \"a=b\" } {late=1}");
        assertEquals("a=b", m.getValue("url", ""));
        assertEquals("none", m.getValue("late", "none"));
    }

    @Test
    public void emptyTableIsRefusedWithAWarning() {
        MsgDataStruct m = new MsgDataStruct();
        m.setValue("k", "v");
        // An empty table keeps the values already set and only logs a warning.
        m.setTable("");
        assertEquals("v", m.getValue("k", ""));
        assertEquals("Android Log: WARN | MsgDataStruct.setTable param is Empty", loggedLines().get(0));
    }
}
