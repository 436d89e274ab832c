package com.zenbevio.toolkit;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class StreamFileLoadTest {

    @Test
    public void loadReadsAssetBytesAndNullForMissingAsset() {
        UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);

        byte[] bytes = StreamFileLoad.load("zenbevio/game.ini");
        assertEquals("[main]\nname=zenbevio\n", new String(bytes, StandardCharsets.UTF_8));
        assertNull(StreamFileLoad.load("zenbevio/missing.bin"));
    }
}
