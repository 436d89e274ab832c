/*
 * Parses a verification-code response into GetCodeData, which holds the validatecode field.
 */
package cn.mibetia.supersdk.parser;

import android.content.Context;

import cn.mibetia.supersdk.bean.GetCodeData;
import cn.mibetia.supersdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码信息解析
 */
public class CodeParser extends BaseParser<GetCodeData> {
 private static final String TAG = LogUtil.makeLogTag("CodeParser");

 public CodeParser(Context context, int requestId,
   ResultCallback<GetCodeData> callback) {
  super(context, requestId, callback);
 }

 @Override
 protected String getTag() {
  return TAG;
 }

 @Override
 protected GetCodeData parseData(JSONObject jsonObject) throws JSONException {
  return parseCode(jsonObject);
 }

 protected GetCodeData parseCode(JSONObject jsonObject) {
  GetCodeData data = new GetCodeData();
  // A missing validatecode gives an empty string rather than an error, so success is reported even
  // without a code.
  data.setValidateCode(jsonObject.optString("validatecode"));
  return data;
 }
}
