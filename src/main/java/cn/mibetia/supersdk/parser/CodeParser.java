package cn.mibetia.supersdk.parser;

import android.content.Context;

import cn.mibetia.supersdk.bean.GetCodeData;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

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
  return (String) JniLib1589366039.cL(new Object[]{this, 104});
 }

 @Override
 protected GetCodeData parseData(JSONObject jsonObject) throws JSONException {
  return parseCode(jsonObject);
 }

 protected GetCodeData parseCode(JSONObject jsonObject) {
  return (GetCodeData) JniLib1589366039.cL(new Object[]{this, jsonObject, 105});
 }
}
