package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.ConvertUserData;
import cn.mibetia.supersdk.parser.ResultCallback;

class ConvertUserApiResultCallback
        implements ResultCallback {
    final ConvertUserApi api;

    ConvertUserApiResultCallback(ConvertUserApi paramConvertUserApi) {
        api = paramConvertUserApi;
    }

    @Override
    public void onSuccess(Object paramObject) {
        handleSuccess((ConvertUserData) paramObject);
    }

    public void handleSuccess(ConvertUserData paramConvertUserData) {
        api.onSuccess(paramConvertUserData);
    }

    @Override
    public void onError(int paramInt, String paramString) {
        api.onError(paramInt, paramString);
    }
}
