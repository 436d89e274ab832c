/*
 * Immutable description of one runtime permission request: the permission string, three message
 * texts and two flags, all set once in the constructor and read through getters that hold no logic
 * of their own.
 */
package cn.mibetia.supersdk.util.permission;

/**
 * 一项运行时权限及申请时的提示
 */
public class PermissionOps {

    private final String permission;
    private final String tipsBefore;
    private final String rationalMessage;
    private final String missingMessage;
    private final boolean showRational;
    private final boolean showFinalMessage;

    /**
     * Arguments are stored as given, with no null or empty checks, so callers decide which texts
     * may be absent.
     */
    public PermissionOps(String permission, String tipsBefore, String rationalMessage, String missingMessage,
                         boolean showRational, boolean showFinalMessage) {
        this.permission = permission;
        this.tipsBefore = tipsBefore;
        this.rationalMessage = rationalMessage;
        this.missingMessage = missingMessage;
        this.showRational = showRational;
        this.showFinalMessage = showFinalMessage;
    }

    public String getPermission() {
        return permission;
    }

    public String getTipsBefore() {
        return tipsBefore;
    }

    public String getRationalMessage() {
        return rationalMessage;
    }

    public String getMissingMessage() {
        return missingMessage;
    }

    public boolean isShowRational() {
        return showRational;
    }

    public boolean isShowFinalMessage() {
        return showFinalMessage;
    }
}
