package com.example.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.ew.logbubble.LogBubbleManager;
import com.unity3d.player.UnityPlayer;
import com.zenbevio.toolkit.StreamFileLoad;

import cn.mibetia.supersdk.core2.SuperCore;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.SuperInitListener;

/** The example game: one Activity that does the host's part (as a Unity game would) and no more. */
public class ExampleGameActivity extends Activity {
    public static final String TAG = "ExampleGame";
    public static final String ASSET = "zenbevio/game.ini";
    /** The game's id and key with the SDK's server (RunExample registers them with the stand-in). */
    public static final String APP_ID = "10086";
    public static final String SIGN_KEY = "example-sign-key";

    public byte[] asset;
    public volatile String initResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        LogBubbleManager.install(this);
        asset = StreamFileLoad.load(ASSET);
        Log.i(TAG, "asset " + ASSET + ": " + (asset == null ? "missing" : asset.length + " bytes"));

        InitInfo info = new InitInfo();
        info.setAppId(APP_ID);
        info.setSignKey(SIGN_KEY);
        info.setPacketid("1");
        SuperCore.getInstance().init(this, info, new SuperInitListener() {
            @Override
            public void onSuccess() {
                initResult = "success";
                Log.i(TAG, "SDK init: " + initResult);
            }

            @Override
            public void onFail(String msg) {
                initResult = "fail: " + msg;
                Log.i(TAG, "SDK init: " + initResult);
            }
        });
    }
}
