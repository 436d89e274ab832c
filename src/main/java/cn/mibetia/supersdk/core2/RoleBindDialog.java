package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import cn.mibetia.supersdk.bean.ConvertUserData;
import cn.mibetia.supersdk.bean.GetCodeData;
import cn.mibetia.supersdk.bean.UserData;
import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.open.SuperRoleBindInfo;
import cn.mibetia.supersdk.open.SuperRoleBindListener;
import cn.mibetia.supersdk.util.ResourceUtil;
import cn.mibetia.supersdk.util.ToastUtil;

/**
 * 角色绑定手机: the phone gets an SMS code (303006), the phone and code bind the account (303003)
 */
class RoleBindDialog implements View.OnClickListener {
    /** SMS code type of a phone binding (as rensavex's bind phone screen sends) */
    private static final int CODE_TYPE_BIND = 1;
    private final Activity activity;
    private final SuperRoleBindInfo bindInfo;
    private final SuperRoleBindListener listener;
    private final Dialog dialog;
    private final EditText phoneEdit;
    private final EditText codeEdit;

    /**
     * Builds the dialog from the super_role_bind layout; the three buttons share this click
     * handler and are told apart by view id.
     */
    RoleBindDialog(Activity activity, SuperRoleBindInfo bindInfo, SuperRoleBindListener listener) {
        this.activity = activity;
        this.bindInfo = bindInfo;
        this.listener = listener;
        dialog = new Dialog(activity);
        dialog.setContentView(ResourceUtil.getLayoutId(activity, "super_role_bind"));
        // Not cancelable, so it closes only through the bind or cancel buttons, each of which also
        // notifies the listener.
        dialog.setCancelable(false);
        phoneEdit = (EditText) dialog.findViewById(ResourceUtil.getViewId(activity, "super_bind_phone"));
        codeEdit = (EditText) dialog.findViewById(ResourceUtil.getViewId(activity, "super_bind_code"));
        for (String name : new String[]{"super_bind_get_code", "super_bind_confirm", "super_bind_cancel"}) {
            dialog.findViewById(ResourceUtil.getViewId(activity, name)).setOnClickListener(this);
        }
    }

    void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // The trimmed phone is read for every button, including cancel, where it goes unused.
        String phone = phoneEdit.getText().toString().trim();
        if (v.getId() == ResourceUtil.getViewId(activity, "super_bind_get_code")) {
            // A missing user sends a null username rather than stopping the code request.
            UserData user = DataManager.getInstance().getUserData(activity);
            // The dialog stays open after a code request; the outcome shows only as a toast.
            NetworkRequest.requestRoleList(activity, phone, user == null ? null : user.getUsername(), bindInfo.getExtend(),
                    CODE_TYPE_BIND, new ApiCallback<GetCodeData>() {
                        @Override
                        public void onSuccess(GetCodeData data) {
                            ToastUtil.show(activity, ResourceUtil.getString(activity, "super_bind_code_sent"));
                        }

                        @Override
                        public void onError(int code, String reason) {
                            ToastUtil.show(activity, reason);
                        }
                    });
        } else if (v.getId() == ResourceUtil.getViewId(activity, "super_bind_confirm")) {
            // Any bind response closes the dialog, so a wrong code cannot be retried in place.
            NetworkRequest.requestAppInfo(activity, phone, codeEdit.getText().toString().trim(), bindInfo.getExtend(),
                    new ApiCallback<ConvertUserData>() {
                        @Override
                        public void onSuccess(ConvertUserData data) {
                            dialog.dismiss();
                            // The listener may be null; then each outcome only closes the dialog.
                            if (listener != null) {
                                listener.bindSuccess();
                            }
                        }

                        @Override
                        public void onError(int code, String reason) {
                            dialog.dismiss();
                            if (listener != null) {
                                listener.bindFail(reason);
                            }
                        }
                    });
        } else {
            // Any other button is treated as cancel.
            dialog.dismiss();
            if (listener != null) {
                listener.bindCancel();
            }
        }
    }
}
