package cn.mibetia.supersdk.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import cn.mibetia.supersdk.open.CollectInfo;
import cn.mibetia.supersdk.open.SuperCheckBindValidListener;
import cn.mibetia.supersdk.open.SuperQueryRoleBindDataListener;
import cn.mibetia.supersdk.open.SuperRoleBindInfo;
import cn.mibetia.supersdk.open.SuperRoleBindListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Role binding (query 220001, SMS code 303006, bind 303003), its validity and query. */
@RunWith(RobolectricTestRunner.class)
public class SuperRoleBindTest {
    private static final String PHONE = "13800001111";
    /**
     * Same role id and server as the CollectInfo reported in loginWithRole.
     */
    private final SuperRoleBindInfo role = new SuperRoleBindInfo("Hero", "r1", "s1", "");
    private SuperGame game;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        game = SuperMore.freshGame();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        SuperMore.stop(game);
    }

    private SuperRoleBindListener bindListener() {
        return new SuperRoleBindListener() {
            @Override
            public void bindSuccess() {
                game.events.add("bind ok");
            }

            @Override
            public void roleHasBinded() {
                game.events.add("bind already");
            }

            @Override
            public void bindFail(String msg) {
                game.events.add("bind fail " + msg);
            }

            @Override
            public void bindCancel() {
                game.events.add("bind cancel");
            }
        };
    }

    private SuperCheckBindValidListener validListener() {
        return new SuperCheckBindValidListener() {
            @Override
            public void valid() {
                game.events.add("valid");
            }

            @Override
            public void invalid(String msg) {
                game.events.add("invalid " + msg);
            }

            @Override
            public void cancle() {
                game.events.add("valid cancel");
            }
        };
    }

    private SuperQueryRoleBindDataListener queryListener() {
        return new SuperQueryRoleBindDataListener() {
            @Override
            public void querySuccess(boolean bind, String phone) {
                game.events.add("query " + bind + " " + phone);
            }

            @Override
            public void queryFailed(String msg) {
                game.events.add("query failed " + msg);
            }
        };
    }

    /** Logs in and reports the role (120034), as a game does before binding it. */
    private void loginWithRole() throws Exception {
        SuperMore.initAndLogin(game, activity);
        SuperCore.getInstance().collectData(activity, new CollectInfo(1, "s1", "S1", "r1", "Hero", 1, ""));
        String username = DataManager.getInstance().getUserData(activity).getUsername();
        // Polls for at most 200 × 50 ms = 10 s until the channel server holds role data for this
        // user. Binding is tried only after that.
        for (int i = 0; i < 200 && game.server.roleData(username).isEmpty(); i++) { // 120034, then the channel's
            Thread.sleep(50);
        }
    }

    private Dialog bindDialog(String code) throws InterruptedException {
        SuperCore.getInstance().bindRole(activity, role, bindListener());
        Dialog dialog = null;
        // The main looper is idled on each pass so the dialog, which is posted to the main thread,
        // gets shown. The wait is also capped at 10 s.
        for (int i = 0; i < 200 && (dialog == null || !dialog.isShowing()); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
            Thread.sleep(50);
        }
        assertTrue(dialog.isShowing());
        type(dialog, "super_bind_phone", PHONE);
        click(dialog, "super_bind_get_code");
        // Waits until the fake super server has issued a code for PHONE.
        for (int i = 0; i < 200 && game.superServer.smsCode(PHONE) == null; i++) {
            Thread.sleep(50);
        }
        // A null code means the one the server sent is used. Any other string tests a wrong code.
        type(dialog, "super_bind_code", code == null ? game.superServer.smsCode(PHONE) : code);
        click(dialog, "super_bind_confirm");
        return dialog;
    }

    @Test
    public void aRoleIsBoundWithThePhonesSmsCodeAndIsThenValid() throws Exception {
        loginWithRole();
        SuperCore.getInstance().queryRoleIsBind(activity, role, queryListener());
        // An unbound role reports an empty phone: "query " + false + " " + "" gives "query false "
        // with a trailing space.
        assertEquals("query false ", game.await("query"));

        Dialog dialog = bindDialog(null);
        assertEquals("bind ok", game.await("bind"));
        assertTrue(!dialog.isShowing());
        game.events.clear();
        SuperCore.getInstance().checkBindValid(activity, role, validListener());
        assertEquals("valid", game.await("valid"));
        SuperCore.getInstance().queryRoleIsBind(activity, role, queryListener());
        assertEquals("query true " + PHONE, game.await("query"));
        // A second bind of a bound role must go to roleHasBinded, not bindSuccess.
        SuperCore.getInstance().bindRole(activity, role, bindListener());
        assertEquals("bind already", game.await("bind"));
    }

    @Test
    public void aWrongCodeFailsTheBindingAndTheRoleStaysInvalid() throws Exception {
        loginWithRole();
        bindDialog("wrong");
        assertEquals("bind fail wrong verification code", game.await("bind"));
        SuperCore.getInstance().checkBindValid(activity, role, validListener());
        assertEquals("invalid " + activity.getString(activity.getResources()
                .getIdentifier("super_role_not_bind", "string", activity.getPackageName())), game.await("invalid"));
    }

    @Test
    public void notLoggedInTheCallsCancelOrFail() throws Exception {
        SuperCore.getInstance().init(activity, SuperGame.initInfo(), game.initListener());
        game.await("init ok");
        SuperCore.getInstance().bindRole(activity, role, bindListener());
        SuperCore.getInstance().checkBindValid(activity, role, validListener());
        SuperCore.getInstance().queryRoleIsBind(activity, role, queryListener());
        game.await("query");
        // Without a login, bind and validity checks cancel and the query fails with a null
        // message, which prints as "null". The events are in call order.
        assertEquals("[init ok, bind cancel, valid cancel, query failed null]", game.events.toString());
    }

    private static void type(Dialog dialog, String name, String text) {
        ((EditText) dialog.findViewById(id(dialog, name))).setText(text);
    }

    private static void click(Dialog dialog, String name) {
        dialog.findViewById(id(dialog, name)).performClick();
    }

    /**
     * getIdentifier returns 0 for an unknown name, so a renamed view shows up as a null view in
     * type or click.
     */
    private static int id(Dialog dialog, String name) {
        return dialog.getContext().getResources().getIdentifier(name, "id", dialog.getContext().getPackageName());
    }
}
