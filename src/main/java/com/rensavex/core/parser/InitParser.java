/*
 * Maps the initialization response onto one InitData: service URLs, feature flags, notice,
 * exit-popup and ads settings, payment limits and contact details. Each value comes from a short
 * top-level key of the whole response through JsonUtil. A few values are derived: a rate that is
 * not positive is replaced by 1.0, integer flags become booleans, and the custom bill flag is
 * forced off whatever the server sends. BaseParser calls this only after status 200, and any
 * exception raised while reading becomes error 2002.
 */
package com.rensavex.core.parser;

import android.content.Context;

import com.rensavex.core.bean.InitData;
import com.rensavex.core.util.JsonUtil;
import com.rensavex.core.util.SdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class InitParser extends BaseParser {
    private static final String TAG = SdkLogger.makeTag("InitParser");

    public InitParser(Context context, int requestType, ParserCallback callback) {
        super(context, requestType, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected Object parseBody(JSONObject respBodyJson) throws JSONException {
        return parseInit(respBodyJson);
    }

    protected InitData parseInit(JSONObject respBodyJson) {
        InitData initData = new InitData();

        // Integer settings such as validflag, nflag and sdkflag are stored as raw ints, with no
        // interpretation here.
        initData.setInitUrlValidFlag(JsonUtil.getInt(respBodyJson, "validflag"));
        initData.setContent(JsonUtil.getString(respBodyJson, "content"));
        initData.setProtocolKey(JsonUtil.getString(respBodyJson, "k"));
        initData.setPayUrl(JsonUtil.getString(respBodyJson, "payurl"));
        initData.setLoginUrl(JsonUtil.getString(respBodyJson, "loginurl"));
        initData.setAccountUrl(JsonUtil.getString(respBodyJson, "accounturl"));
        initData.setDownloadUrl(JsonUtil.getString(respBodyJson, "downloadurl"));
        initData.setReportUrl(JsonUtil.getString(respBodyJson, "logurl"));
        // Read as a float, unlike the integer spmaxbill further down.
        initData.setFleastCustomBill(JsonUtil.getFloat(respBodyJson, "leastcustombill"));
        initData.setServicePhone(JsonUtil.getString(respBodyJson, "servicephone"));
        initData.setRechargeUrl(JsonUtil.getString(respBodyJson, "rechargeurl"));
        initData.setForumUrl(JsonUtil.getString(respBodyJson, "bbsurl"));
        initData.setHelpUrl(JsonUtil.getString(respBodyJson, "helpurl"));
        initData.setOfficialUrl(JsonUtil.getString(respBodyJson, "weburl"));
        initData.setSyncLoginUrl(JsonUtil.getString(respBodyJson, "syncloginurl"));
        initData.setMsgUrl(JsonUtil.getString(respBodyJson, "mu"));
        initData.setPacketListUrl(JsonUtil.getString(respBodyJson, "gpurl"));
        initData.setAppPackageName(JsonUtil.getString(respBodyJson, "pn"));

        float rate = JsonUtil.getFloat(respBodyJson, "rate");
        // Example: a rate of 0 or -2 becomes 1.0, while 6.5 is kept, so InitData never holds a
        // rate at or below zero.
        initData.setRate(rate <= 0 ? 1.0f : rate);
        initData.setCurrency(JsonUtil.getString(respBodyJson, "currency"));

        initData.setUpdateUrl(JsonUtil.getString(respBodyJson, "updateurl"));
        initData.setUpdateFlag(JsonUtil.getInt(respBodyJson, "updateflag"));
        initData.setTipInfo(JsonUtil.getString(respBodyJson, "tipinfo"));
        // Flags tested with != 0 treat any non-zero value as on: vflag 2 gives showVoucher true.
        // serverflag, buoyflag, logflag, paydiscountflag and eg follow the same rule.
        initData.setShowVoucher(JsonUtil.getInt(respBodyJson, "vflag") != 0);
        initData.setNoticeFlag(JsonUtil.getInt(respBodyJson, "nflag"));
        initData.setSdkFlag(JsonUtil.getInt(respBodyJson, "sdkflag"));
        initData.setNoticeTitle(JsonUtil.getString(respBodyJson, "nt"));
        initData.setNoticeUrl(JsonUtil.getString(respBodyJson, "nurl"));
        initData.setShowNoticeCount(JsonUtil.getInt(respBodyJson, "st"));
        // The gift id is read with an extra argument of "0", unlike the other string fields.
        initData.setGiftId(JsonUtil.getString(respBodyJson, "gid", "0"));
        initData.setServerFlag(JsonUtil.getInt(respBodyJson, "serverflag") != 0);
        initData.setBuoyFlag(JsonUtil.getInt(respBodyJson, "buoyflag") != 0);
        initData.setLogFlag(JsonUtil.getInt(respBodyJson, "logflag") != 0);

        boolean payDiscountFlag = JsonUtil.getInt(respBodyJson, "paydiscountflag") != 0;
        initData.setPayDiscountFlag(payDiscountFlag);

        initData.setExitFlag(JsonUtil.getInt(respBodyJson, "eg") != 0);
        initData.setReportFlag(JsonUtil.getInt(respBodyJson, "rd"));// 指定上传策略

        initData.setAdsId(JsonUtil.getString(respBodyJson, "ap"));
        initData.setAdsKey(JsonUtil.getString(respBodyJson, "ak"));
        initData.setAdsFlag(JsonUtil.getInt(respBodyJson, "es"));

        // 自定义充值默认关闭
        initData.setCustomBillFlag(0);

        initData.setSpMaxBill(JsonUtil.getInt(respBodyJson, "spmaxbill"));
        initData.setExitPopupFlag(JsonUtil.getInt(respBodyJson, "ecou"));
        initData.setExitAdContent(JsonUtil.getString(respBodyJson, "ec"));
        initData.setExitAdClickEvent(JsonUtil.getInt(respBodyJson, "edoc"));
        initData.setExitAdUrl(JsonUtil.getString(respBodyJson, "edu"));
        initData.setQq(JsonUtil.getString(respBodyJson, "serviceqq"));
        initData.setAppealUrl(JsonUtil.getString(respBodyJson, "zhss"));
        initData.setUserAgreementUrl(JsonUtil.getString(respBodyJson, "uaurl"));
        initData.setLinkId(JsonUtil.getString(respBodyJson, "linkid"));
        // Flags tested with == 1 accept only 1: appflag 2 gives showAppBtn false, unlike the
        // non-zero flags above.
        initData.setShowAppBtn(JsonUtil.getInt(respBodyJson, "appflag") == 1);
        initData.setExtraInfo(JsonUtil.getString(respBodyJson, "owoc"));
        initData.setAppealGuildUrl(JsonUtil.getString(respBodyJson, "findpwdurl"));
        initData.setRegViewMode(JsonUtil.getInt(respBodyJson, "qreg"));
        initData.setRegBtnText(JsonUtil.getString(respBodyJson, "regtext"));
        initData.setPayTip(JsonUtil.getString(respBodyJson, "paywarn"));
        // Read with an extra argument of 1; UA checking is on only when the value read equals 1.
        initData.setCheckUa(JsonUtil.getInt(respBodyJson, "uaflag",1) == 1);
        initData.setReportPhoneNumber(JsonUtil.getInt(respBodyJson, "pflag") == 1);
        initData.setPrivacyUrl(JsonUtil.getString(respBodyJson, "purl"));
        initData.setVerifyTip(JsonUtil.getString(respBodyJson, "vfinfo"));//实名认证提示信息

        return initData;
    }
}
