/*
 * Shows a list of accounts in a focusable PopupWindow that drops down below an anchor view. The
 * constructor inflates the content once and builds the list adapter from the accounts. The same
 * listener is passed to the adapter and to the popup. The popup calls onPrepare on the listener
 * just before it appears and onDismiss whenever it closes. show does nothing while the list is
 * empty, and updateAccounts replaces the adapter's data so the same popup can be shown again.
 */
package com.rensavex.core.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.rensavex.core.adapter.AccountListAdapter;
import com.rensavex.core.bean.AccountInfo;
import com.rensavex.core.util.ResourceUtils;

import java.util.List;

/**
 * 账号列表PopupWindow封装
 */
public class AccountListPopup {

    private Context context;
    private View anchor;
    private AccountPopupListener listener;

    private PopupWindow popup;
    private AccountListAdapter adapter;

    public AccountListPopup(Context context, View anchor,
            List<AccountInfo> accounts,
            AccountPopupListener listener) {
        this.context = context;
        this.anchor = anchor;
        this.listener = listener;

        adapter = new AccountListAdapter(context, accounts, this.listener);

        initPopup();
    }

    private void initPopup() {
        View view = ResourceUtils.inflateLayout(context, "my_account_list", null);
        ListView listView = (ListView) ResourceUtils.findView(view, "my_list_view");
        // An empty ViewStub is added as a list header, so it sits above the first account row.
        listView.addHeaderView(new ViewStub(context));
        listView.setAdapter(adapter);

        popup = new PopupWindow(anchor);
        // The anchor's width is read only once, here, so the anchor should already be laid out;
        // later changes to its width are not followed.
        popup.setWidth(anchor.getWidth());
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, with the outside-touchable and focusable flags, a
        // tap outside the popup or the back key closes it, which then calls onDismiss.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);

        popup.setContentView(view);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismiss();
            }
        });
    }

    public void show() {
        if (popup == null || anchor == null || adapter == null || adapter.getCount() == 0) {
            return;
        }

        if (listener != null) {
            listener.onPrepare();
        }

        popup.showAsDropDown(anchor);
    }

    public void dismiss() {
        popup.dismiss();
    }

    public void updateAccounts(List<AccountInfo> accounts) {
        adapter.setAccounts(accounts);
        adapter.notifyDataSetChanged();
    }

    /**
     * 账号列表监听接口
     */
    public interface AccountPopupListener {
        void onAccountSelected(AccountInfo account);

        void onAccountChanged(AccountInfo account);

        void onDismiss();

        void onPrepare();
    }
}
