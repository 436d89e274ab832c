/*
 * Holds the role fields reported for a game character, all kept as strings; the type arrives as an
 * int and is stored as text.
 */
package com.rensavex.core.bean;

/**
 * 游戏角色上报数据
 */
public class RoleData {
    private String type;
    private String serverId;
    private String roleName;
    private String level;
    private String extend;

    public String getType() {
        return type;
    }

    /**
     * Stores the int as its decimal string, so setType(2) makes getType return "2".
     */
    public void setType(int type) {
        this.type = String.valueOf(type);
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getLevel() {
        return level;
    }

    /**
     * Paired with getLevel despite the different name.
     */
    public void setRoleLevel(String level) {
        this.level = level;
    }

    public String getExtend() {
        return extend;
    }

    /**
     * Paired with getExtend despite the different name.
     */
    public void setExtra(String extend) {
        this.extend = extend;
    }
}
