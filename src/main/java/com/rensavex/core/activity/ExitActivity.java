/*
 * Asks the player to confirm leaving the game, using a dialog over an otherwise empty screen. The
 * first button listener only closes the dialog and this screen. The second listener reports the
 * exit through SdkCore.callbackExitBySdk before closing.
 */
package com.rensavex.core.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.manager.SdkCore;

/**
 * 退出游戏界面
 */
public class ExitActivity extends BaseActivity {
    
    public static void start(Context ctx) {
        AppHelper.startActivity(ctx, ExitActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty layout serves as content, so only the dialog is visible.
        setContentView(new LinearLayout(this));
        showExitDialog();
    }

    private void showExitDialog(){
        showConfirmDialog(getString("my_exit_game_tip"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finishActivity();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The exit is reported before the screen finishes.
                SdkCore.getInstance().callbackExitBySdk();
                finishActivity();
            }
        });
    }
}
