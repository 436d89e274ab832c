package cn.mibetia.supersdk.core2;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperInitListener;
import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.open.SuperLoginListener;
import cn.mibetia.supersdk.open.SuperPayListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;
import standin.SuperStandIn;

/** Test side: both stand-in servers on the manifest's EW_SERVER_BASE port, and the game's listeners, awaited. */
final class SuperGame {
    /**
     * Registered with superServer in the constructor; initInfo must carry the same pair.
     */
    static final String APP_ID = "20001";
    static final String SIGN_KEY = "super-stand-in-key";

    final StandInServer server;
    final SuperStandIn superServer;
    /**
     * Listeners may add from other threads; await iterates under this list's lock, as a
     * synchronized list needs.
     */
    final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    SuperGame() throws IOException {
        server = StandInServer.start(StandInServer.DEFAULT_PORT);
        superServer = SuperStandIn.attach(server);
        superServer.addApp(APP_ID, SIGN_KEY);
    }

    static InitInfo initInfo() {
        InitInfo info = new InitInfo();
        info.setAppId(APP_ID);
        info.setSignKey(SIGN_KEY);
        info.setPacketid("1");
        return info;
    }

    SuperInitListener initListener() {
        return new SuperInitListener() {
            @Override
            public void onSuccess() {
                events.add("init ok");
            }

            @Override
            public void onFail(String msg) {
                events.add("init fail " + msg);
            }
        };
    }

    SuperLoginListener loginListener() {
        return new SuperLoginListener() {
            @Override
            public void onLoginSuccess(SuperLogin login) {
                events.add("login ok " + login.getOpenid());
            }

            @Override
            public void onLoginFail(String msg) {
                events.add("login fail " + msg);
            }

            @Override
            public void onLoginCancel() {
                events.add("login cancel");
            }

            @Override
            public void onNoticeGameToSwitchAccount() {
                events.add("switch");
            }

            @Override
            public void onSwitchAccountSuccess(SuperLogin login) {
                events.add("switched " + login.getOpenid());
            }
        };
    }

    /** An item of this price on server 1, under a fresh game order number. */
    static PayInfo payInfo(int price) {
        PayInfo info = new PayInfo();
        info.setPrice(price);
        info.setServerId("1");
        info.setProductName("gems");
        // nanoTime gives each call its own order number, so repeated pays in a test do not
        // collide.
        info.setOrder("cp-" + System.nanoTime());
        return info;
    }

    SuperPayListener payListener() {
        return new SuperPayListener() {
            @Override
            public void onComplete() {
                events.add("pay ok");
            }

            @Override
            public void onCancel() {
                events.add("pay cancel");
            }

            @Override
            public void onFail(String msg) {
                events.add("pay fail " + msg);
            }
        };
    }

    /** Runs the main looper until an event starting with `prefix` came (or a condition holds), for up to 15 s. */
    String await(String prefix) throws InterruptedException {
        // 300 rounds of 50 ms make the 15 s limit; each round first runs pending main-thread work.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (events) {
                // Events are never removed, so a later await with the same prefix returns the
                // earlier event again.
                for (String e : events) {
                    if (e.startsWith(prefix)) {
                        return e;
                    }
                }
            }
            Thread.sleep(50);
        }
        fail("no \"" + prefix + "\" event; events: " + events);
        // Unreached, since fail throws.
        return null;
    }

    void stop() {
        server.stop();
    }
}
