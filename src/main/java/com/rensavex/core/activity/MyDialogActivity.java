/*
 * Shows a two-button confirm dialog over an empty screen, using title, message and button texts
 * passed through start. restoreArgs reads the texts from saved state or the intent, and
 * onSaveInstanceState keeps them across recreation. The button actions are not passed in. Each
 * listener fetches its callback from DialogManager at click time and hands it this activity.
 */
package com.rensavex.core.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.helper.DialogManager;
import com.rensavex.core.util.StringUtils;

/**
 * 内部统一Dialog
 */
public class MyDialogActivity extends BaseActivity {

    public static final String KEY_TITLE = "title";
    public static final String KEY_MSG = "msg";
    public static final String KEY_LEFT = "left";
    public static final String KEY_RIGHT = "right";
    
    private String titleText;
    private String msgText;
    private String leftText;
    private String rightText;

    /**
     * btn1 becomes the left button text and btn2 the right one.
     */
    public static void start(Context ctx, String title, String msg, String btn1, String btn2) {
        Intent intent = new Intent(ctx, MyDialogActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_MSG, msg);
        intent.putExtra(KEY_LEFT, btn1);
        intent.putExtra(KEY_RIGHT, btn2);
        AppHelper.startIntent(ctx, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // An empty layout serves as content, so only the dialog is visible.
        setContentView(new LinearLayout(this));
        
        restoreArgs(savedInstanceState);
        
        show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TITLE, titleText);
        outState.putString(KEY_MSG, msgText);
        outState.putString(KEY_LEFT, leftText);
        outState.putString(KEY_RIGHT, rightText);
    }

    private void restoreArgs(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            titleText = savedInstanceState.getString(KEY_TITLE);
            msgText = savedInstanceState.getString(KEY_MSG);
            leftText = savedInstanceState.getString(KEY_LEFT);
            rightText = savedInstanceState.getString(KEY_RIGHT);
        } else {
            titleText = getIntent().getStringExtra(KEY_TITLE);
            msgText = getIntent().getStringExtra(KEY_MSG);
            leftText = getIntent().getStringExtra(KEY_LEFT);
            rightText = getIntent().getStringExtra(KEY_RIGHT);
        }
    }
    
    private void show() {
        // When leftText is empty, null is passed instead of a left listener. The listeners do not
        // finish this screen themselves; the DialogManager callback gets the activity for that,
        // and a missing callback only dismisses the dialog.
        showConfirmDialog(titleText, msgText, leftText, StringUtils.isEmpty(leftText) ? null : new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                DialogManager.DialogCallback callback = DialogManager.getInstance().getPositiveCallback();
                if (callback != null) {
                    callback.onAction(MyDialogActivity.this);
                }
            }
        }, rightText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Looked up at click time, so a callback registered with DialogManager after start
                // still applies.
                DialogManager.DialogCallback callback = DialogManager.getInstance().getNegativeCallback();
                if (callback != null) {
                    callback.onAction(MyDialogActivity.this);
                }
            }
        });
    }
}
