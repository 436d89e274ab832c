/*
 * Shows a web page under a title bar, taking the title and URL from the "title" and "url"
 * arguments. The exit step either finishes the host at once or, when the "show_exit" argument is
 * true, asks for confirmation first. The cache-clearing hook returns true.
 */
package com.rensavex.core.fragment;

import android.content.DialogInterface;

public class CommonWebFragment extends BaseCommonWebWithTitleBarFragment {
    public static final String TAG = "CommonWebFragment";

    @Override
    protected String getTitle() {
        return getArguments().getString("title");
    }

    @Override
    protected void setupWebView() {
        webView.loadUrl(getArguments().getString("url"));
    }

    @Override
    protected void exit() {
        // If "show_exit" is missing it defaults to false, so the host finishes without asking.
        if (!getArguments().getBoolean("show_exit", false)) {
            finishHost();
        } else {
            showConfirmDialog(getString("my_exit_tip"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishHost();
                        }
                    }
            );
        }
    }

    @Override
    protected boolean shouldClearCache() {
        return true;
    }

    @Override
    public String fragmentName() {
        return TAG;
    }
}
