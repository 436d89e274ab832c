/*
 * Plays the host game's side of the SDK in one Activity. onCreate loads a bundled asset, hands the
 * app id and sign key to SuperCore.init, and builds a vertical column of buttons, each of which
 * calls one SuperCore method with this activity. Answers come back through the init listener,
 * which sets initResult, and through three listener fields whose callbacks append a line to
 * results and to the log. RunExample drives the buttons and reads asset, initResult and results
 * from its own thread, so those members stay public and are written so that thread can read them.
 */
package com.example.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ew.logbubble.LogBubbleManager;
import com.unity3d.player.UnityPlayer;
import com.zenbevio.toolkit.StreamFileLoad;

import cn.mibetia.supersdk.core2.SuperCore;
import cn.mibetia.supersdk.open.CollectInfo;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperInitListener;
import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.open.SuperLoginListener;
import cn.mibetia.supersdk.open.SuperLogoutListener;
import cn.mibetia.supersdk.open.SuperPayListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The example game: one Activity that does the host's part (as a Unity game would), with a button per SDK call. */
public class ExampleGameActivity extends Activity {
    public static final String TAG = "ExampleGame";
    /**
     * Path handed to StreamFileLoad.load in onCreate; RunExample prints the loaded bytes as text
     * under this same name.
     */
    public static final String ASSET = "zenbevio/game.ini";
    /** The game's id and key with the SDK's server (RunExample registers them with the stand-in). */
    public static final String APP_ID = "10086";
    public static final String SIGN_KEY = "example-sign-key";

    /**
     * Bytes of ASSET, or null when the loader returns null, which onCreate logs as "missing".
     */
    public byte[] asset;
    /**
     * Stays null until the init listener reports, then holds "success" or "fail: " plus the
     * message. Volatile so a thread that polls it, as RunExample does between looper idles, sees
     * the write.
     */
    public volatile String initResult;
    /** What the SDK answered the buttons, oldest first. */
    public final List<String> results = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Kept as fields so a driver can call performClick on them; each is set in onCreate by button
     * and added to the layout in the order listed.
     */
    public Button login, pay, collect, switchAccount, logout, exit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before any SDK call below, matching what a Unity host does.
        UnityPlayer.currentActivity = this;
        LogBubbleManager.install(this);
        asset = StreamFileLoad.load(ASSET);
        // Logs either "missing" or the byte count, e.g. "asset zenbevio/game.ini: 120 bytes" for a
        // 120-byte file.
        Log.i(TAG, "asset " + ASSET + ": " + (asset == null ? "missing" : asset.length + " bytes"));

        InitInfo info = new InitInfo();
        info.setAppId(APP_ID);
        info.setSignKey(SIGN_KEY);
        info.setPacketid("1");
        // The answer arrives later through the listener. The buttons below are built without
        // waiting for it, so they can be clicked before init has reported.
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

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        login = button(buttons, "Login", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outcome arrives through loginListener, which was assigned when the activity
                // was constructed, so it is already non-null here.
                SuperCore.getInstance().login(ExampleGameActivity.this, loginListener);
            }
        });
        pay = button(buttons, "Pay 6", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayInfo info = new PayInfo();
                // Matches the button label "Pay 6"; the outcome comes back through payListener.
                info.setPrice(6);
                info.setServerId("S1");
                info.setRoleId("r1");
                info.setRoleName("Hero");
                info.setProductName("Gems");
                // The order id is "example-" plus the millisecond clock, so two clicks get
                // distinct ids unless they fall in the same millisecond.
                info.setOrder("example-" + System.currentTimeMillis());
                SuperCore.getInstance().pay(ExampleGameActivity.this, info, payListener);
            }
        });
        collect = button(buttons, "Role data", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectInfo info = new CollectInfo();
                info.setDataType(1);
                info.setServerId("S1");
                info.setRoleId("r1");
                info.setRoleName("Hero");
                info.setRoleLevel(1);
                SuperCore.getInstance().collectData(ExampleGameActivity.this, info);
                // collectData takes no listener, so this entry records only that the call was
                // made, not any answer from the server.
                result("role data sent");
            }
        });
        switchAccount = button(buttons, "Switch account", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No listener is passed here; the activity's account-switch handlers sit on
                // loginListener.
                SuperCore.getInstance().switchAccount(ExampleGameActivity.this);
            }
        });
        logout = button(buttons, "Logout", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuperCore.getInstance().logout(ExampleGameActivity.this, logoutListener);
            }
        });
        exit = button(buttons, "Exit", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuperCore.getInstance().exit(ExampleGameActivity.this);
                // Recorded before finish so the "exit" entry is already in results when a driver
                // prints them.
                result("exit");
                finish();
            }
        });
        setContentView(buttons);
    }

    /**
     * Creates a button, wires its click handler and appends it to parent, so the buttons stack top
     * to bottom in call order. The button is returned so onCreate can keep it in a field.
     */
    private Button button(LinearLayout parent, String text, View.OnClickListener onClick) {
        Button b = new Button(this);
        b.setText(text);
        b.setOnClickListener(onClick);
        parent.addView(b);
        return b;
    }

    /**
     * Shared sink for every listener and for the collect and exit buttons. It appends to the
     * synchronized list, keeping arrival order, and mirrors the line to the log.
     */
    private void result(String what) {
        results.add(what);
        Log.i(TAG, what);
    }

    /**
     * Field initializers run during construction, before onCreate, so this and the two listeners
     * below exist by the time any button can be clicked.
     */
    private final SuperLoginListener loginListener = new SuperLoginListener() {
        @Override
        public void onLoginSuccess(SuperLogin user) {
            result("login: " + user.getUsername() + " openid " + user.getOpenid());
        }

        @Override
        public void onLoginFail(String msg) {
            result("login fail: " + msg);
        }

        @Override
        public void onLoginCancel() {
            result("login cancel");
        }

        @Override
        public void onNoticeGameToSwitchAccount() {
            // Only records the notice; the activity does not start a new login itself.
            result("switch account: back to the login");
        }

        @Override
        public void onSwitchAccountSuccess(SuperLogin user) {
            result("switched to: " + user.getUsername() + " openid " + user.getOpenid());
        }
    };

    private final SuperPayListener payListener = new SuperPayListener() {
        @Override
        public void onComplete() {
            result("pay complete");
        }

        @Override
        public void onCancel() {
            result("pay cancel");
        }

        @Override
        public void onFail(String msg) {
            result("pay fail: " + msg);
        }
    };

    /**
     * Either callback adds one entry; that entry is the third result RunExample waits for, after
     * login and role data.
     */
    private final SuperLogoutListener logoutListener = new SuperLogoutListener() {
        @Override
        public void onGamePopExitDialog() {
            result("logout: the game asks the player");
        }

        @Override
        public void onGameExit() {
            result("logout: the channel asked, the game exits");
        }
    };
}
