package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.RoleBindData;
import cn.mibetia.supersdk.parser.ResultCallback;

/**
 * Adapts the untyped parser callback to QueryRoleBindApi.
 */
class QueryRoleBindApiResultCallback
implements ResultCallback {
    final QueryRoleBindApi queryRoleBindApi;

    QueryRoleBindApiResultCallback(QueryRoleBindApi queryRoleBindApi) {
        this.queryRoleBindApi = queryRoleBindApi;
    }

    @Override
    public void onSuccess(Object t) {
        // A payload that is not RoleBindData throws ClassCastException, and the api is not
        // notified.
        this.handleRoleBind((RoleBindData)t);
    }

    public void handleRoleBind(RoleBindData roleBind) {
        queryRoleBindApi.onSuccess(roleBind);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        queryRoleBindApi.onError(errorCode, errorMessage);
    }
}
