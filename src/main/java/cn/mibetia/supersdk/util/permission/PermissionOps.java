package cn.mibetia.supersdk.util.permission;

/**
 * 一项运行时权限及其说明
 */
public class PermissionOps {

    private final String permission;
    private final String tip;
    private final boolean required;

    public PermissionOps(String permission, String tip, boolean required) {
        this.permission = permission;
        this.tip = tip;
        this.required = required;
    }

    public String getPermission() {
        return permission;
    }

    public String getTip() {
        return tip;
    }

    public boolean isRequired() {
        return required;
    }
}
