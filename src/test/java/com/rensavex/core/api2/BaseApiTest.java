package com.rensavex.core.api2;

import static org.junit.Assert.assertEquals;

import android.content.Context;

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
public class BaseApiTest {
    private Context context;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The server is started before init, which contacts it. StandIn.init must come first so
        // the API calls below have a protocol key.
        server = StandIn.start(context);
        StandIn.init(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private int report() {
        StandIn.Result<Void> result = new StandIn.Result<>();
        // result.code is read as soon as request() returns, so these tests count on the result
        // being delivered before that.
        new CommonApi(context, 400003, result).request(StandIn.params("protocol", "400003", "flag", "1", "type", "1"));
        return result.code;
    }

    @Test
    public void undecryptableReplyGivesNullDataCode() {
        // A reply that cannot be decrypted gives the same code as an empty one.
        server.setRawReply("not a cipher text");

        assertEquals(ErrorMessages.CODE_RECEIVE_NULL_DATA, report());
    }

    @Test
    public void emptyReplyGivesNullDataCode() {
        server.setRawReply("");

        assertEquals(ErrorMessages.CODE_RECEIVE_NULL_DATA, report());
    }

    @Test
    public void replyThatIsNoJsonGivesParseCode() {
        // The reply is encrypted with the key saved by init, so decryption succeeds and only JSON
        // parsing fails.
        String key = DataManager.getInstance().getInitData(context).getProtocolKey();
        server.setRawReply(StandInServer.encrypt("no json", key));

        assertEquals(ErrorMessages.CODE_JSON_PARSE, report());
    }

    @Test
    public void refusedConnectionGivesRequestFailCode() {
        // Stopping the server here makes the connection get refused. tearDown then calls stop a
        // second time.
        server.stop();

        assertEquals(ErrorMessages.CODE_REQUEST_FAIL, report());
    }
}
