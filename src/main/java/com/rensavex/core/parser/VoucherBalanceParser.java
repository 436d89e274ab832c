/*
 * Reads a voucher summary into a VoucherBalance: the balance string under "vb" and the count under
 * "vc". UserParser reads the same two keys from the login response, so both results carry the same
 * voucher fields.
 */
package com.rensavex.core.parser;

import android.content.Context;

import com.rensavex.core.bean.VoucherBalance;
import com.rensavex.core.util.JsonUtil;
import com.rensavex.core.util.SdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class VoucherBalanceParser extends BaseParser {
  private static final String TAG = SdkLogger.makeTag("VoucherBalanceParser");

  public VoucherBalanceParser(Context context, int requestType, ParserCallback parserCallback) {
    super(context, requestType, parserCallback);
  }

  @Override
  protected Object parseBody(JSONObject jsonBody) throws JSONException {
    return parseVoucherBalance(jsonBody);
  }

  @Override
  protected String getTag() {
    return TAG;
  }

  protected VoucherBalance parseVoucherBalance(JSONObject jsonBody) throws JSONException {
    VoucherBalance payResult3 = new VoucherBalance();
    // The balance stays a string, with no numeric parsing.
    payResult3.setVoucherBalance(JsonUtil.getString(jsonBody,"vb"));
    payResult3.setVoucherCount(JsonUtil.getInt(jsonBody,"vc"));
    return payResult3;
  }
}
