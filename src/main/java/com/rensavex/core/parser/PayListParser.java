/*
 * Turns a payment-type list response into a PayListData, building one PayType per entry of the
 * "paytypelist" array. Each type's rate is scaled by the global rate from the init data held by
 * DataManager, so that init data must be reachable through appContext before parsing starts.
 * Entries keep their array order. A later entry whose partner and type id match one already kept
 * is dropped, and so is any entry whose partner id is 0.
 */
package com.rensavex.core.parser;

import android.content.Context;

import com.rensavex.core.bean.PayListData;
import com.rensavex.core.bean.PayType;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.util.JsonUtil;
import com.rensavex.core.util.SdkLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayListParser extends BaseParser {

    private static final String TAG = SdkLogger.makeTag("PayListParser");

    public PayListParser(Context context, int requestType, ParserCallback parserCallback) {
        super(context, requestType, parserCallback);
    }

    @Override
    protected Object parseBody(JSONObject jsonBody) throws JSONException {
        return parsePayList(jsonBody);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    protected PayListData parsePayList(JSONObject jsonBody) throws JSONException {
        // The global rate is fetched once, before the loop, and the same value is applied to every
        // entry.
        float rate = DataManager.getInstance().getInitData(appContext).getRate();
        PayListData data = new PayListData();
        List<PayType> list = new ArrayList<>();
        // getJSONArray throws JSONException when the key is missing or is not an array, so the
        // whole parse fails instead of yielding an empty list.
        JSONArray array = jsonBody.getJSONArray("paytypelist");
        for (int i = 0; i < array.length(); i++) {
            PayType payType = new PayType();
            JSONObject item = array.getJSONObject(i);
            payType.setPartner(JsonUtil.getInt(item, "partnerid"));
            payType.setTypeId(JsonUtil.getInt(item, "typeid"));
            payType.setName(JsonUtil.getString(item, "typename"));
            // 支付方式的费率乘以全局费率
            payType.setRate(Float.parseFloat(JsonUtil.getString(item, "typerate")) * rate);
            // The duplicate check runs before the validity check, so the first occurrence wins: of
            // two entries with partner 3 and type 1, only the first is kept.
            if(!containsType(list,payType)) {
                if(isValidType(payType)) {
                    list.add(payType);
                }
            }
        }
        data.setPayTypes(list);
        return data;
    }


    /**
     * A partner id of 0 marks an entry as unusable, and such entries are skipped.
     */
    private boolean isValidType(PayType type) {
        return type.getPartner() != 0;
    }

    private boolean containsType(List<PayType> list, PayType type) {
        // A null type counts as contained so that it is never added; here it is never null,
        // because each one is freshly created.
        if(type == null) {
            return true;
        }
        if(list == null || list.isEmpty()) {
            return false;
        }
        for(PayType t: list) {
            // Two types are duplicates when both partner and type id match; name and rate are not
            // compared.
            if(t.getPartner() == type.getPartner() && t.getTypeId() == type.getTypeId()) {
                return true;
            }
        }
        return false;
    }
}
