/*
 * Feeds a list of AccountInfo entries into a list view, one row per account showing its username
 * and a delete icon. Each row's name and icon carry their AccountInfo as the view tag, and this
 * adapter is the click listener for both. A click is turned back into its account and passed to
 * the AccountPopupListener: tapping the name reports a selection, and tapping the icon reports a
 * change.
 */
package com.rensavex.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavex.core.bean.AccountInfo;
import com.rensavex.core.util.ViewHolder;
import com.rensavex.core.view.AccountListPopup.AccountPopupListener;

import java.util.List;

public class AccountListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;

    /**
     * Used as given and not copied, so its size and order decide the rows.
     */
    private List<AccountInfo> accounts;

    private AccountPopupListener listener;

    public AccountListAdapter(Context context, List<AccountInfo> accounts, AccountPopupListener listener) {
        this.context = context;
        this.accounts = accounts;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.obtain(context, convertView, parent, "my_account_list_item");
        TextView accountTextView = (TextView) holder.findView("my_account_tv");
        ImageView deleteIcon = (ImageView) holder.findView("my_delete_iv");
        AccountInfo item = accounts.get(position);
        accountTextView.setText(item.getUsername());
        // The tag is how onClick learns which account a view belongs to, since one listener serves
        // every row.
        accountTextView.setTag(item);
        accountTextView.setOnClickListener(this);
        deleteIcon.setTag(item);
        deleteIcon.setOnClickListener(this);
        return holder.getRootView();
    }

    @Override
    public void onClick(View v) {
        // Dispatch goes by view class, because the name view is a TextView and the delete view is
        // an ImageView; a click does nothing when no listener was given.
        if (v instanceof TextView) {
            if (listener != null) {
                listener.onAccountSelected((AccountInfo) v.getTag());
            }
        } else if (v instanceof ImageView) {
            if (listener != null) {
                listener.onAccountChanged((AccountInfo) v.getTag());
            }
        }
    }

    /**
     * Only swaps the list reference; the rows redraw after notifyDataSetChanged is called.
     */
    public void setAccounts(List<AccountInfo> accounts) {
        this.accounts = accounts;
    }
}
