/*
 * Holds one role report: what kind of report it is, plus server and role details.
 * RensaVexChannel.collectData forwards dataType, serverId, roleName, roleLevel and extend to the
 * channel SDK. roleId and serverName stay on the object and are not sent in that call.
 */
package cn.mibetia.supersdk.open;

/**
 * 角色数据
 */
public class CollectInfo {

    /**
     * Passed unchanged as the first value of the channel SDK's collectData; nothing here checks
     * its range.
     */
    private int dataType;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * collectData sends this as text through String.valueOf, so a level of 35 goes out as "35".
     */
    private int roleLevel;
    private String extend;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /**
     * Leaves every String null and both ints at 0 until the setters run.
     */
    public CollectInfo() {
    }

    public CollectInfo(int dataType, String serverId, String serverName, String roleId, String roleName, int roleLevel, String extend) {
        this.dataType = dataType;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.extend = extend;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null role name prints as
        // roleName='null'.
        return "CollectInfo{" +
                "dataType=" + dataType +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", extend='" + extend + '\'' +
                '}';
    }
}
