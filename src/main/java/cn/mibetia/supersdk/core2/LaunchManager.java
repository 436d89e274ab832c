/*
 * Runs a one-time launch flow of STEP_COUNT steps, here a single agreement dialog, and records
 * each completed step in the super_sdk_launch SharedPreferences. start goes straight to a
 * completion runnable when the agreement is already recorded or disabled in SDKConfigs; otherwise
 * runStep shows the dialog, and confirming calls onFinish, which records the step and then
 * advances or finishes. Declining exits the app. The callback lives in a static field so the later
 * dialog path can reach it, and state keeps start from launching the flow twice.
 */
package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.util.ResourceUtil;


public class LaunchManager {
    /**
     * Last callback passed to start; overwritten on every start call, even one that returns early
     * because a flow is running.
     */
    static SimpleCallback<Void> callback;

    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;

    private static LaunchManager instance;
    private static final String PREFS_NAME = "super_sdk_launch";
    private static final int STEP_AGREEMENT = 0;
    private static final int STEP_COUNT = 1;
    /**
     * STATE_RUNNING from the moment start enters runStep until the last step finishes; while set,
     * start does nothing further.
     */
    private int state = STATE_IDLE;
    /**
     * Index of the step whose dialog is showing; onFinish marks this index done.
     */
    private int currentStep;
    /**
     * Context from the latest runStep, reused by onFinish to write preferences and continue.
     */
    private Context context;

    private LaunchManager() {
    }

    /**
     * Steps run from val1 upward; with STEP_COUNT 1, val1 0 shows the agreement and val1 1 ends
     * the flow. A step is skipped when already recorded or when the context is not an Activity,
     * since the dialog needs one.
     */
    private void runStep(Context context, int val1, SimpleCallback<Void> callback) {
        this.context = context;
        currentStep = val1;
        if (val1 >= STEP_COUNT) {
            state = STATE_IDLE;
            // Reaching the end resets state to idle before dispatching completion to the main
            // thread.
            AppUtils.runOnUiThread(new LaunchStepsDoneRunnable(this, callback));
            return;
        }
        if (isStepDone(context, val1) || !(context instanceof Activity)) {
            runStep(context, val1 + 1, callback);
            return;
        }
        final Activity activity = (Activity) context;
        // The dialog cannot be cancelled, so the user must either confirm or exit.
        new AlertDialog.Builder(activity).setCancelable(false)
                .setMessage(ResourceUtil.getString(activity, "super_agreement_tip"))
                .setPositiveButton(ResourceUtil.getString(activity, "super_confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onFinish();
                    }
                })
                .setNegativeButton(ResourceUtil.getString(activity, "super_exit_game"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppUtils.exitApp(activity);
                    }
                })
                .show();
    }

    /**
     * Each step is stored as a boolean key "step_<index>", e.g. step_0 for the agreement; an
     * absent key means not done.
     */
    private boolean isStepDone(Context context, int val1) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean("step_" + val1, false);
    }

    /**
     * Lazily created once, with the null check repeated under the class lock.
     */
    public static LaunchManager getInstance() {
        if (instance == null) {
            synchronized (LaunchManager.class) {
                if (instance == null) {
                    instance = new LaunchManager();
                }
            }
        }
        return instance;
    }

    private void markStepDone(Context context, int val1) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean("step_" + val1, true).apply();
    }

    public void start(Context context, SimpleCallback<Void> callback) {
        LaunchManager.callback = callback;
        if (state == STATE_RUNNING) {
            return;
        }
        // This check keeps a completed or disabled agreement from ever setting STATE_RUNNING.
        if (isStepDone(context, STEP_AGREEMENT) || !SDKConfigs.getInstance(context).isShowAgreement()) {
            AppUtils.runOnUiThread(new LaunchSkipAgreementRunnable(this, callback));
            return;
        }
        state = STATE_RUNNING;
        runStep(context, STEP_AGREEMENT, callback);
    }

    /**
     * Clears every recorded step and forces the state to idle, so the agreement is shown again
     * even if a flow was in progress.
     */
    public void restart(Context context, SimpleCallback<Void> callback) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
        state = STATE_IDLE;
        start(context, callback);
    }

    /**
     * Must follow runStep, which sets context and currentStep; it continues with the static
     * callback, not a parameter.
     */
    public void onFinish() {
        markStepDone(context, currentStep);
        // With STEP_COUNT 1, currentStep 0 gives 0 + 1 < 1, which is false, so the flow ends here.
        if (currentStep + 1 < STEP_COUNT) {
            runStep(context, currentStep + 1, callback);
        } else {
            state = STATE_IDLE;
            AppUtils.runOnUiThread(new LaunchFinishRunnable(this));
        }
    }
}
