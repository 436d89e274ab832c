package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.RoleBindData;
import cn.mibetia.supersdk.parser.ResultCallback;

import com.bangcle.andJni.JniLib1589366039;

class MClosure
implements ResultCallback {
    final QueryRoleBindApi queryRoleBindApi;

    MClosure(QueryRoleBindApi queryRoleBindApi) {
        this.queryRoleBindApi = queryRoleBindApi;
    }

    @Override
    public void onSuccess(Object t) {
        this.handleRoleBind((RoleBindData)t);
    }

    public void handleRoleBind(RoleBindData roleBind) {
        JniLib1589366039.cV(new Object[]{this, roleBind, 84});
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        JniLib1589366039.cV(new Object[]{this, errorCode, errorMessage, 85});
    }
}
