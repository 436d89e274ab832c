/*
 * Shows the signed-in user's bound account name and a masked phone number, and offers to unbind
 * it. initViews looks up the views by resource name, and initData then fills them from
 * DataManager's user data, so initViews must run first. A tap on the unbind button passes the
 * ClickUtil debounce and then opens a confirm dialog. The title bar's left button and the back
 * action both just close this fragment.
 */
package com.rensavex.core.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rensavex.core.activity.UnbindActivity;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.util.ClickUtil;
import com.rensavex.core.util.StringUtils;
import com.rensavex.core.view.TitleBar;

public class BoundCenterFragment extends BaseFragment implements View.OnClickListener, TitleBar.TitleBarClickListener {
    public static final String TAG = "BoundCenterFragment";

    private TitleBar titleBar;

    /**
     * unbindBtn is a TextView that acts as a button; its click goes to onClick below.
     */
    private TextView accountTv, unbindBtn, phoneTv;

    @Override
    protected String getLayoutResName() {
        return "my_fragment_bound_center";
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        titleBar = (TitleBar) findChildViewByName(rootView, "my_title_bar");
        // Binding first lets left and right taps on the title bar reach onLeftClick and
        // onRightClick.
        titleBar.bind(activity, this);
        titleBar.setLeftIconVisible(true).setLeftText(getString("my_bind_title")).setRightIconVisible(false);
        accountTv = (TextView) findChildViewByName(rootView, "my_account_tv");
        unbindBtn = (TextView) findChildViewByName(rootView, "my_unbind_btn");
        unbindBtn.setOnClickListener(this);
        phoneTv = (TextView) findChildViewByName(rootView, "my_phone_tv");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        UserData userData = DataManager.getInstance().getUserData(activity);
        accountTv.setText(userData.getUsername());
        // The username is shown as is, but the phone goes through StringUtils.maskChars with 4 and
        // 4 before it is displayed.
        phoneTv.setText(StringUtils.maskChars(userData.getPhone(), 4, 4));
    }

    @Override
    protected void restoreArguments(Bundle savedState) {

    }

    @Override
    public void handleBack() {
        exit();
    }

    @Override
    public void onLeftClick() {
        exit();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onClick(View v) {
        // ClickUtil.tooSoon drops clicks that come too close together, so a quick double tap
        // cannot stack two confirm dialogs.
        if (ClickUtil.tooSoon()) {
            return;
        }

        if (v.equals(unbindBtn)) {
            showUnbindDialog();
        }
    }

    private void showUnbindDialog() {
        showConfirmDialog(getString("my_unbind_dialog_title"),
                getString("my_unbind_dialog_msg"),
                getString("my_unbind_dialog_btn_text"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming starts UnbindActivity and also closes this fragment;
                        // cancelling only dismisses the dialog.
                        UnbindActivity.start(activity);
                        dialog.dismiss();
                        exit();
                    }
                },
                getString("my_cancel"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public String fragmentName() {
        return TAG;
    }
}
