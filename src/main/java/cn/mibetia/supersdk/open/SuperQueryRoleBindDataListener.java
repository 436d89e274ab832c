/*
 * Returns whether a role is bound, with a phone value, or a failure message.
 */
package cn.mibetia.supersdk.open;

/**
 * 角色绑定查询回调
 */
public interface SuperQueryRoleBindDataListener {

    void querySuccess(boolean bind, String phone);

    void queryFailed(String msg);
}
