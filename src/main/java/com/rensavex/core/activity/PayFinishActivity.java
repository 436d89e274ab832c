/*
 * Shows a payment-finished page where every way out reports success. The submit button, the title
 * bar's right icon and the back key each call exit, which notifies SdkCore of a successful payment
 * and then closes the page. The left title-bar control is hidden and its click does nothing.
 */
package com.rensavex.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.manager.SdkCore;
import com.rensavex.core.util.ClickUtil;
import com.rensavex.core.view.SmallTitleBar;

public class PayFinishActivity extends BaseActivity implements View.OnClickListener,
        SmallTitleBar.SmallTitleBarClickListener {

    private SmallTitleBar titleBar;
    private Button submitButton;

    public static void launch(Context context) {
        Intent intent = new Intent(context, PayFinishActivity.class);
        AppHelper.startIntent(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks views up by name.
        setContentView(getLayoutId("my_activity_pay_finish"));
        restoreState(savedInstanceState);
        initViews();
        setupData();
    }

    private void restoreState(Bundle savedInstanceState) {
    }
    
    private void initViews() {
        titleBar = (SmallTitleBar) findViewByName("my_title_bar");
        titleBar.bind(this, this);
        // The left control is hidden and the right icon shown, so the title bar can only close the
        // page through onRightClick.
        titleBar.setLeftVisible(false).setCenterText(getString("my_tips"))
                .setRightIconVisible(true);
        submitButton = (Button) findViewByName("my_submit_btn");
        submitButton.setOnClickListener(this);
    }
    
    private void setupData() {
    }

    @Override
    public void onClick(View v) {
    	// Returns early when ClickUtil.tooSoon() is true, so exit is skipped for that click.
    	if (ClickUtil.tooSoon()) {
    		return;
    	}
        if (v.equals(submitButton)) {
            exit();
        }
    }
    
    @Override
    public void onBackPressed() {
        // Back is treated like submit: it reports success rather than cancelling.
        exit();
    }
    
    /**
     * 通知支付完成并关闭页面。
     */
    private void exit() {
        // The success callback is sent before the page finishes.
        SdkCore.getInstance().callbackPaySuccess();
        
        finishActivity();
    }

    @Override
    public void onLeftClick() {
        // do nothing
    }

    @Override
    public void onRightClick() {
        exit();
    }

}
