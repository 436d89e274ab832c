/*
 * Names the role to bind by role name, role id and server id, with a free-form extend string.
 */
package cn.mibetia.supersdk.open;

/**
 * 角色绑定参数
 */
public class SuperRoleBindInfo {

    private String roleName;
    private String roleId;
    private String serverId;
    private String extend;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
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

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /**
     * Leaves all four fields null until they are set.
     */
    public SuperRoleBindInfo() {
    }

    /**
     * The order here is roleName then roleId, the reverse of CollectInfo's constructor. Because
     * both ids are Strings, a swap compiles unnoticed.
     */
    public SuperRoleBindInfo(String roleName, String roleId, String serverId, String extend) {
        this.roleName = roleName;
        this.roleId = roleId;
        this.serverId = serverId;
        this.extend = extend;
    }

    @Override
    public String toString() {
        // Null fields print as 'null' inside the quotes.
        return "SuperRoleBindInfo{" +
                "roleName='" + roleName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", serverId='" + serverId + '\'' +
                ", extend='" + extend + '\'' +
                '}';
    }
}
