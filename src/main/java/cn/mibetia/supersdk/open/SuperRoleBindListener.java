/*
 * Reports a role binding as done, already bound, failed or cancelled.
 */
package cn.mibetia.supersdk.open;

/**
 * 角色绑定回调
 */
public interface SuperRoleBindListener {

    void bindSuccess();

    void roleHasBinded();

    void bindFail(String msg);

    void bindCancel();
}
