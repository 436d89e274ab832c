package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.ConvertUserData;
import cn.mibetia.supersdk.parser.ResultCallback;

import com.bangcle.andJni.JniLib1589366039;

class ConvertUserApi$1
        implements ResultCallback {
    final ConvertUserApi api;

    ConvertUserApi$1(ConvertUserApi paramConvertUserApi) {
        api = paramConvertUserApi;
    }

    @Override
    public void onSuccess(Object paramObject) {
        handleSuccess((ConvertUserData) paramObject);
    }

    public void handleSuccess(ConvertUserData paramConvertUserData) {
        JniLib1589366039.cV(new Object[]{this, paramConvertUserData, 17});
    }

    @Override
    public void onError(int paramInt, String paramString) {
        JniLib1589366039.cV(new Object[]{this, paramInt, paramString, 18});
    }
}
