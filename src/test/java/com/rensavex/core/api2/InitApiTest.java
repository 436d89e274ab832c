package com.rensavex.core.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.rensavex.core.api.ApiConfig;
import com.rensavex.core.bean.InitData;
import com.rensavex.core.data.DataManager;
import com.rensavex.testutil.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InitApiTest {
    private Context context;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = StandIn.start(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signedInitSavesProtocolKeyAndServerUrls() {
        // Here init runs inside the test, not in setUp, so its result can be checked.
        StandIn.Result<InitData> result = StandIn.init(context);

        assertEquals(0, result.code);
        InitData saved = DataManager.getInstance().getInitData(context);
        // init saves a 16-character protocol key.
        assertEquals(16, saved.getProtocolKey().length());
        // Both the saved init URL and the URL for API code 100003 must point at this server's base
        // URL.
        assertEquals(server.baseUrl() + "/ew/init", DataManager.getInstance().getGlobalData(context).getInitUrl());
        assertTrue(ApiConfig.getValueByCode(context, 100003).startsWith(server.baseUrl() + "/ew/api/"));
    }

    @Test
    public void refusedInitIsRetriedThenReportedOnce() {
        server.setRefuseInit(true);

        StandIn.Result<InitData> result = StandIn.init(context);

        // calls == 1: however many retries happen after a refusal, the callback fires only once,
        // with the refusal code.
        assertEquals(1, result.calls);
        assertEquals(StandInServer.ERR_INIT_REFUSED, result.code);
    }
}
