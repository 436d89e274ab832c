package com.example.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.ew.logbubble.LogBubbleManager;
import com.unity3d.player.UnityPlayer;
import com.zenbevio.toolkit.StreamFileLoad;

/** The example game: one Activity that does the host's part (as a Unity game would) and no more. */
public class ExampleGameActivity extends Activity {
    public static final String TAG = "ExampleGame";
    public static final String ASSET = "zenbevio/game.ini";

    public byte[] asset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        LogBubbleManager.install(this);
        asset = StreamFileLoad.load(ASSET);
        Log.i(TAG, "asset " + ASSET + ": " + (asset == null ? "missing" : asset.length + " bytes"));
    }
}
