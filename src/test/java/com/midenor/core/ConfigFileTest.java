package com.midenor.core;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class ConfigFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readChangeSaveReread() throws Exception {
        File ini = tmp.newFile("game.ini");
        FileOutputStream out = new FileOutputStream(ini);
        // The file holds a leading comment line, an inline "# main host" comment, spaces around
        // '=' and a blank line. All of them must survive the round trip below.
        out.write("# game settings\n[net]\nhost = a.example  # main host\nport=81\n\n[user]\nname=Tom\n".getBytes("UTF-8"));
        out.close();

        ConfigFile cf = new ConfigFile();
        cf.open(ini.getPath());
        assertEquals("a.example", cf.getString("net", "host", ""));
        assertEquals(81, cf.getInt("net", "port", 0));
        cf.setInt("net", "port", 82);
        // The "audio" section does not exist in the file, so setLong must create it and save must
        // write it out.
        cf.setLong("audio", "volume", 5L);
        cf.save();

        ConfigFile again = new ConfigFile();
        again.open(ini.getPath());
        assertEquals(82, again.getInt("net", "port", 0));
        assertEquals(Long.valueOf(5), again.getLong("audio", "volume", 0L));
        assertEquals("Tom", again.getString("user", "name", ""));
        // Keys that were never changed, including the host whose inline comment was stripped, must
        // still be there after saving.
        assertEquals("a.example", again.getString("net", "host", ""));
    }

    @Test
    public void linesOutsideASectionOrWithoutAKeyAreSkipped() throws Exception {
        ConfigFile cf = new ConfigFile();
        // "early=1" comes before any section and "=2" has an empty key, so both are skipped.
        // "nokey" has no '='. "[]" does not switch section, so x=3 lands in [a]. "[ b ]" is
        // trimmed to b. A value is split at its first '=' only.
        cf.openString("early=1\n[a]\n=2\nnokey\n[]\nx=3\n[ b ]\ny = 4 = 5\n");
        assertEquals("none", cf.getString("a", "early", "none"));
        assertEquals("none", cf.getString("a", "", "none"));
        assertEquals("3", cf.getString("a", "x", "none"));
        assertEquals("4 = 5", cf.getString("b", "y", "none"));
    }

    @Test
    public void missingOrBadValuesGiveTheDefaultOrThrowWhenChecked() throws Exception {
        ConfigFile cf = new ConfigFile();
        // Before any open, every lookup falls back to the default.
        assertEquals(7, cf.getInt("a", "n", 7));
        cf.openString("[a]\nn=x\n");
        // A value that is not a number also gives the default.
        assertEquals(7, cf.getInt("a", "n", 7));
        try {
            // With the last argument true, a missing section or key throws instead, and the
            // message names whichever is missing.
            cf.getString("b", "n", "d", true);
            fail();
        } catch (Exception e) {
            assertEquals("not contain section--b", e.getMessage());
        }
        try {
            cf.getString("a", "m", "d", true);
            fail();
        } catch (Exception e) {
            assertEquals("not contain key--m", e.getMessage());
        }
    }

    @Test
    public void openingAFileNotYetThereLetsSaveCreateIt() throws Exception {
        // The file does not exist yet. open must not fail, and save must create the file.
        File ini = new File(tmp.getRoot(), "new.ini");
        ConfigFile cf = new ConfigFile();
        cf.open(ini.getPath());
        cf.setString("s", "k", "v");
        cf.save();
        assertTrue(ini.exists());
        ConfigFile again = new ConfigFile();
        again.open(ini.getPath());
        assertEquals("v", again.getString("s", "k", ""));
    }
}
