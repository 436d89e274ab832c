package com.rensavex.core.util.permission;

/**
 * 一项权限申请：权限名与各阶段的提示
 */
public class PermissionOps {
    /**
     * Read directly by PermissionHelper; rationalMsg counts only with showRational, missingMsg
     * only with showFinalMsg, and empty text counts as absent.
     */
    final String permission;
    final String tipsBefore;
    final String rationalMsg;
    final String missingMsg;
    final boolean showRational;
    final boolean showFinalMsg;

    /**
     * @param permission   权限名
     * @param tipsBefore   申请前的提示，可为 null
     * @param rationalMsg  被拒绝后再次申请前的解释，可为 null
     * @param missingMsg   最终未获得权限时的提示，可为 null
     * @param showRational 被拒绝时是否解释并再次申请
     * @param showFinalMsg 最终未获得权限时是否提示
     */
    public PermissionOps(String permission, String tipsBefore, String rationalMsg, String missingMsg,
                          boolean showRational, boolean showFinalMsg) {
        this.permission = permission;
        this.tipsBefore = tipsBefore;
        this.rationalMsg = rationalMsg;
        this.missingMsg = missingMsg;
        this.showRational = showRational;
        this.showFinalMsg = showFinalMsg;
    }
}
