package com.rensavex.core.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.rensavex.core.bean.UserData;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.error.ErrorMessages;
import com.rensavex.testutil.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginApiTest {
    private Context context;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = StandIn.start(context);
        // init comes first so the register request can be encrypted. The '+' in the password
        // checks that it survives encoding.
        StandIn.init(context);
        StandIn.Result<UserData> registered = new StandIn.Result<>();
        new AccountRegisterApi(context, 100002, registered).request(
                StandIn.params("protocol", "100002", "username", "player01", "password", "secret+1"));
        // Every test below needs this account, so a failed register stops setUp here.
        assertEquals(0, registered.code);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private StandIn.Result<UserData> login(String password) {
        StandIn.Result<UserData> result = new StandIn.Result<>();
        new LoginApi(context, 100003, false, result).request(
                StandIn.params("protocol", "100003", "username", "player01", "password", password));
        return result;
    }

    @Test
    public void registeredAccountLogsIn() {
        StandIn.Result<UserData> result = login("secret+1");

        assertEquals(0, result.code);
        assertEquals("player01", result.value.getUsername());
        // The session ID returned by login must be the same one saved in DataManager.
        assertEquals(result.value.getSessionId(), DataManager.getInstance().getUserData(context).getSessionId());
        assertNotEquals(0, result.value.getUserId());
    }

    @Test
    public void wrongPasswordGivesTheWrongPasswordCode() {
        StandIn.Result<UserData> result = login("secret+2");

        // A wrong password is reported as ErrorMessages.defaultCode, and no login state may be
        // saved.
        assertEquals(ErrorMessages.defaultCode, result.code);
        assertFalse(DataManager.getInstance().isUserLogin(context));
    }
}
