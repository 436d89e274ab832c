/*
 * Records whether a role is bound, together with a phone string and the role and server ids, all
 * settable without checks.
 */
package cn.mibetia.supersdk.bean;

/**
 * 角色绑定信息
 */
public class RoleBindData {

    /**
     * False on a new instance, while the strings stay null until set, so an unfilled bean reads as
     * unbound.
     */
    private boolean bind;
    private String phone;
    private String roleId;
    private String serverId;

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    @Override
    public String toString() {
        return "RoleBindData{" +
                "bind=" + bind +
                ", phone='" + phone + '\'' +
                ", roleId='" + roleId + '\'' +
                ", serverId='" + serverId + '\'' +
                '}';
    }
}
