/*
 * Provides the shared base for the app's fragments. onCreateView runs a fixed sequence: bind the
 * host, restore arguments, inflate the layout by resource name, then set up views. onViewCreated
 * then calls initData, so subclasses only fill in those abstract steps. The host activity is
 * captured once and reused by every helper for name-based resource lookup, toasts, dialogs, the
 * tip bubble and finishing. The host must implement FragmentListener, which is told whenever the
 * fragment starts or becomes visible again, and navigation calls are forwarded to it as
 * FragmentNavigator. A button countdown built on CountDownTimer, together with the counting flag,
 * lets subclasses grey out a button for a few seconds.
 */
package com.rensavex.core.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.util.ToastUtils;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.core.view.AnchorTipPopup;
import com.rensavex.core.view.LoadingDialog;
import com.rensavex.core.view.SDKDialog;

/**
 * Subclasses must implement restoreArguments, initViews, initData, handleBack, fragmentName and
 * getLayoutResName. The lifecycle overrides here call the first three, always in that order.
 */
public abstract class BaseFragment extends Fragment {


    /**
     * Bundle key under which onSaveInstanceState stores isHidden(), so initFragmentState can
     * re-apply hide or show after the activity is recreated.
     */
    private static final String KEY_HIDDEN_STATE = "hidden_state";

    /**
     * Set from getActivity() in initFragmentState. Every helper below uses it, so none of them may
     * be called before onCreateView has run.
     */
    protected Activity activity;
    /**
     * Always the host activity itself. initFragmentState throws before assigning it if the host
     * does not implement the interface, so it is non-null once views exist.
     */
    protected FragmentListener fragmentListener;
    /**
     * Stays null when the host does not implement FragmentNavigator. openFragmentByName,
     * showFragment and findFragment dereference it, so they need such a host.
     */
    protected FragmentNavigator fragmentNavigator;
    /**
     * Bound to the main looper in initFragmentState, so runnables posted through it run on the UI
     * thread.
     */
    protected Handler handler;

    private LoadingDialog loadingDialog;    // 加载对话框
    private AnchorTipPopup tipDialog;       // 气泡提示对话框

    /**
     * Length in seconds of the createCountDownTimer countdown. Being static, a change applies to
     * every fragment's timer created afterwards. With the value 3 the timer runs 3000 ms with 1000
     * ms ticks.
     */
    protected static int countdownSeconds = 3;
    /**
     * Both ids are looked up by name in initFragmentState. They are the only two backgrounds that
     * setButtonEnabled switches between.
     */
    protected int selectedButtonRes;         // 普通按钮背景资源
    protected int forbiddenButtonRes;        // 禁用按钮背景资源

    // 验证码倒计时部分
    protected CountDownTimer countDownTimer; // 验证码倒计时
    /**
     * Set true by startCountDown and back to false in the timer's onFinish. isCounting exposes it,
     * and BindCenterFragment's checkInput relies on it.
     */
    protected boolean counting;              // 验证码是否进行中

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before restoreArguments and inflation because resource lookup and the subclass
        // steps rely on activity and fragmentListener already being set.
        initFragmentState(savedInstanceState);

        // 初始化参数
        restoreArguments(savedInstanceState);

        // 动态加载 Fragment 布局
        View fragmentView = inflater.inflate(getLayoutId(getLayoutResName()), null, false);

        // 初始化控件
        initViews(fragmentView, savedInstanceState);

        return fragmentView;
    }

    /**
     * 绑定宿主 Activity，初始化按钮背景，并恢复 Fragment 的显示/隐藏状态
     *
     * @param savedInstanceState
     */
    protected void initFragmentState(Bundle savedInstanceState) {
        activity = getActivity();
        handler = new Handler(Looper.getMainLooper());
        // A host that does not implement FragmentListener fails here with a ClassCastException,
        // before any view is created.
        if (!(activity instanceof FragmentListener)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        }
        fragmentListener = (FragmentListener) activity;
        if (activity instanceof FragmentNavigator) {
            fragmentNavigator = (FragmentNavigator) activity;
        }
        selectedButtonRes = getDrawableId("my_selector_btn");
        forbiddenButtonRes = getDrawableId("my_shape_btn_forbidden");
        counting = false;
        // Only a recreated fragment carries saved state. Committing a hide or show re-applies the
        // visibility recorded by onSaveInstanceState, so a fragment hidden before the activity was
        // recycled comes back hidden.
        if (savedInstanceState != null) {
            boolean isHidden = savedInstanceState.getBoolean(KEY_HIDDEN_STATE);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (isHidden) {
                transaction.hide(this);
            } else {
                transaction.show(this);
            }
            transaction.commit();
        }
    }

    /**
     * 初始化参数
     * 注意：放在 onCreateView 中执行，防止参数初始化为空
     *
     * @param savedInstanceState
     */
    protected abstract void restoreArguments(Bundle savedInstanceState);

    /**
     * 初始化控件
     *
     * @param fragmentView
     * @param savedInstanceState
     */
    protected abstract void initViews(View fragmentView, Bundle savedInstanceState);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 初始化数据
        initData(savedInstanceState);
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    protected abstract void initData(Bundle savedInstanceState);

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Any tip bubble is closed on both hiding and showing, because it is anchored to a view of
        // this fragment.
        dismissTipDialog();
        // Only becoming visible notifies the host. onStart makes the same call, so the host hears
        // about the fragment when it first starts and each time it is shown again after a hide.
        if (!hidden) {
            fragmentListener.onFragmentChanged(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {


        // 记录 Fragment 在随 Activity 回收并重新创建时的显示状态
        outState.putBoolean(KEY_HIDDEN_STATE, isHidden());

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        fragmentListener.onFragmentChanged(this);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The bubble is dismissed on every pause, so one is never left open while the fragment is
        // not in the foreground.
        dismissTipDialog();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissTipDialog();
        // Cancels the button countdown so its callbacks stop updating a button of the destroyed
        // view. Any exception from cancel is only printed.
        if (countDownTimer != null) {
            try {
                countDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * @return 当前 fragment 的名字，该方法为抽象方法，子类必须实现
     */
    public abstract String fragmentName();

    /**
     * 是否拦截返回键
     *
     * @return 默认返回 true
     */
    public boolean interceptsBack() {
        return true;
    }

    /**
     * 处理 back 事件，由 Activity 在收到 back 事件时调用。
     */
    public abstract void handleBack();

    /**
     * 退出，默认结束宿主 Activity。
     */
    protected void exit() {
        // The default only finishes the host. BaseWebPayFragment overrides it to ask through a
        // dialog first.
        finishHost();
    }

    /**
     * 打开指定的 Fragment
     *
     * @param FRAGMENT_NAME
     */
    protected void openFragmentByName(String FRAGMENT_NAME) {
        // Looks the target up through the navigator by name, then shows it with both flags false
        // via the three-argument showFragment.
        showFragment(fragmentNavigator.findFragment(FRAGMENT_NAME));
    }

    /**
     * 打开指定的Fragment
     *
     * @param FRAGMENT_NAME
     * @param needDefaultFragmentOnException 目标异常时是否打开默认页面
     */
    protected void openFragmentByName(String FRAGMENT_NAME, boolean needDefaultFragmentOnException) {
        showFragment(fragmentNavigator.findFragment(FRAGMENT_NAME), needDefaultFragmentOnException);
    }

    /**
     * 打开新的Fragment。
     *
     * @param TARGET_FRAGMENT
     */
    protected void showFragment(BaseFragment TARGET_FRAGMENT) {
        // Both shorter overloads default the missing flags to false and end in the three-argument
        // version.
        showFragment(TARGET_FRAGMENT, false, false);
    }

    /**
     * 打开新的Fragment。
     *
     * @param TARGET_FRAGMENT
     * @param needDefaultFragmentOnException 目标异常时是否打开默认页面
     */
    protected void showFragment(BaseFragment TARGET_FRAGMENT, boolean needDefaultFragmentOnException) {
        showFragment(TARGET_FRAGMENT, needDefaultFragmentOnException, false);
    }

    /**
     * @see FragmentNavigator#showFragment(BaseFragment, boolean, boolean)
     */
    protected void showFragment(BaseFragment TARGET_FRAGMENT, boolean needDefaultFragmentOnException, boolean ignoreInHistory) {
        // Passes straight to the host navigator, where the meaning of both flags is defined.
        fragmentNavigator.showFragment(TARGET_FRAGMENT, needDefaultFragmentOnException, ignoreInHistory);
    }

    /**
     * 查找指定 Fragment
     *
     * @param FRAGMENT_NAME
     * @return
     */
    protected BaseFragment findFragment(String FRAGMENT_NAME) {
        return fragmentNavigator.findFragment(FRAGMENT_NAME);
    }

    /**
     * 显示短吐司
     *
     * @param msg
     */
    protected void showShortToast(String msg) {
        // The third argument false selects the short form, matching showToast with isShort true.
        ToastUtils.showToast(activity.getApplicationContext(), msg, false);
    }

    /**
     * 显示Toast，可指定长短
     *
     * @param msg
     * @param isShort
     */
    protected void showToast(String msg, boolean isShort) {
        // The flag passed is the negation of isShort, so showToast(msg, true) makes the same call
        // as showShortToast(msg).
        ToastUtils.showToast(activity.getApplicationContext(), msg, !isShort);
    }

    /**
     * 查找布局控件
     *
     * @param RES_NAME
     * @return
     */
    protected <T extends View> T findViewByName(String RES_NAME) {
        // Searches the whole activity's view hierarchy by resource name; findChildViewByName
        // searches only inside a given view. The result takes whatever View type the caller
        // assigns it to.
        return ResourceUtils.findView(activity, RES_NAME);
    }

    /**
     * 从父布局中查找控件
     *
     * @param parentView
     * @param RES_NAME
     * @param <T>
     * @return
     */
    protected <T extends View> T findChildViewByName(View parentView, String RES_NAME) {
        return ResourceUtils.findView(parentView, RES_NAME);
    }

    /**
     * 动态加载布局
     *
     * @param RES_NAME
     * @param parentView
     * @return
     */
    protected <T extends View> T inflateLayout(String RES_NAME, ViewGroup parentView) {
        return ResourceUtils.inflateLayout(activity, RES_NAME, parentView);
    }

    /**
     * 根据布局名称获取布局ID
     *
     * @param RES_NAME
     * @return
     */
    protected int getLayoutId(String RES_NAME) {
        // This and the resource helpers below all resolve names against the host activity, so they
        // need activity to be set.
        return ResourceUtils.getLayoutId(activity, RES_NAME);
    }

    /**
     * 通过资源名称获取图片资源
     *
     * @param RES_NAME
     * @return
     */
    protected Drawable getDrawable(String RES_NAME) {
        return ResourceUtils.getDrawable(activity, RES_NAME);
    }

    /**
     * 根据图片名称获取图片ID
     *
     * @param RES_NAME 图片名称
     * @return 图片ID
     */
    protected int getDrawableId(String RES_NAME) {
        return ResourceUtils.getDrawableId(activity, RES_NAME);
    }

    /**
     * 获取字符串内容
     *
     * @param RES_NAME
     * @return
     */
    protected String getString(String RES_NAME) {
        return ResourceUtils.getString(activity, RES_NAME);
    }

    /**
     * 获取格式化的字符串
     *
     * @param RES_NAME
     * @param formatArgs
     * @return
     */
    protected String getFormattedString(String RES_NAME, Object... formatArgs) {
        return ResourceUtils.getFormattedString(activity, RES_NAME, formatArgs);
    }

    /**
     * 根据坐标文件名获取坐标ID
     *
     * @param RES_NAME 坐标文件名
     * @return 坐标ID
     */
    protected int getDimenId(String RES_NAME) {
        return ResourceUtils.getDimenId(activity, RES_NAME);
    }


    /**
     * 根据样式文件名获取样式ID
     *
     * @param RES_NAME 样式文件名
     * @return 样式ID
     */
    protected int getStyleId(String RES_NAME) {
        return ResourceUtils.getStyleId(activity, RES_NAME);
    }

    /**
     * 根据数字文件名获取数字ID
     *
     * @param RES_NAME 数字文件名
     * @return 数字ID
     */
    protected int getIntegerId(String RES_NAME) {
        return ResourceUtils.getIntegerId(activity, RES_NAME);
    }

    /**
     * 根据颜色状态文件名获取颜色状态
     *
     * @param RES_NAME   颜色状态文件名
     * @return 颜色状态
     */
    protected ColorStateList getColorStateList(String RES_NAME) {
        return ResourceUtils.getColorStateList(activity, RES_NAME);
    }

    /**
     * 根据颜色文件名获取颜色ID
     *
     * @param RES_NAME 颜色文件名
     * @return 颜色ID
     */
    protected int getColorId(String RES_NAME) {
        return ResourceUtils.getColorId(activity, RES_NAME);
    }

    /**
     * 根据raw下多媒体文件名获取多媒体文件ID
     *
     * @param RES_NAME 多媒体文件名
     * @return 多媒体文件ID
     */
    protected int getRawId(String RES_NAME) {
        return ResourceUtils.getRawId(activity, RES_NAME);
    }

    /**
     * 显示某个控件
     *
     * @param targetView
     */
    protected void showView(View targetView) {
        // A null view is ignored rather than throwing, as in setViewHidden and getTextOf.
        if (targetView == null) {
            return;
        }
        targetView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置某个控件隐藏
     *
     * @param targetView 需要隐藏的 View 对象
     * @param isGone     表示是否隐藏得不留痕迹
     */
    protected void setViewHidden(View targetView, boolean isGone) {
        if (targetView == null) {
            return;
        }
        // GONE also frees the view's layout space, while INVISIBLE keeps the space but hides the
        // content.
        targetView.setVisibility(isGone ? View.GONE : View.INVISIBLE);
    }


    /**
     * 获取编辑框输入的内容
     *
     * @param targetView
     * @return
     */
    protected String getTextOf(EditText targetView) {
        if (targetView == null) {
            // A missing field reads as an empty string. Existing text is returned untrimmed.
            return "";
        }
        return targetView.getText().toString();
    }

    /**
     * 判断当前屏幕朝向是否为竖屏
     *
     * @return
     */
    protected boolean isPortrait() {
        return AppHelper.isPortraitConfigured(activity);
    }


    /**
     * 结束当前的 Activity
     */
    protected void finishHost() {
        // Returns early if finish was already requested. Otherwise finish goes through
        // runOnUiThread, which runs at once on the UI thread and is queued from any other thread,
        // so async callbacks may call this directly.
        if (activity.isFinishing()) {
            // 已经处于finishing状态，则不再关闭
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    /**
     * 显示消息对话框，只有一个“确定”按钮，点击后关闭对话框。
     *
     * @param msg —— 对话框的消息内容
     */
    protected void showDialog(final CharSequence msg) {
        // No title; the button text comes from the my_sure string, and the listener only
        // dismisses.
        showDialog(null, msg, getString("my_sure"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示消息对话框，只有一个“确定”按钮，点击后关闭对话框并退出。
     *
     * @param msg —— 对话框的消息内容
     */
    protected void showExitDialog(final CharSequence msg) {
        showDialog(null, msg, getString("my_sure"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // dismiss runs before exit(), which a subclass may override to open another
                // dialog, as BaseWebPayFragment does.
                dialog.dismiss();
                exit();
            }
        });
    }

    /**
     * 显示消息对话框
     *
     * @param title      —— 对话框的标题
     * @param msg        —— 对话框的消息内容
     * @param btnTxt     —— 按钮上的文字
     * @param clickEvent —— 按钮的点击事件
     */
    protected void showDialog(final String title, final CharSequence msg, final String btnTxt, final DialogInterface.OnClickListener clickEvent) {
        // Every single-button overload ends here; the shorter ones pass a null title.
        SDKDialog.showTitledSingleButton(activity, title, msg, btnTxt, clickEvent);
    }

    /**
     * 显示消息对话框，只有一个按钮，且按钮文字为“确定”。
     *
     * @param msg        —— 对话框的消息内容
     * @param clickEvent —— 按钮的点击事件
     */
    protected void showDialog(final CharSequence msg, final DialogInterface.OnClickListener clickEvent) {
        showDialog(null, msg, getString("my_sure"), clickEvent);
    }

    /**
     * 显示消息对话框，只有一个按钮，且按钮文字为“确定”。
     *
     * @param title      —— 对话框的标题
     * @param msg        —— 对话框的消息内容
     * @param clickEvent —— 按钮的点击事件
     */
    protected void showDialog(final String title, final CharSequence msg, final DialogInterface.OnClickListener clickEvent) {
        showDialog(title, msg, getString("my_sure"), clickEvent);
    }

    /**
     * 显示消息对话框，只显示一个按钮
     *
     * @param msg        —— 对话框的消息内容
     * @param btnTxt     —— 按钮上的文字
     * @param clickEvent —— 按钮的点击事件
     */
    protected void showConfirmDialog(final CharSequence msg, final String btnTxt, final DialogInterface.OnClickListener clickEvent) {
        showDialog(null, msg, btnTxt, clickEvent);
    }

    /**
     * 显示带取消和确定按钮的消息对话框
     *
     * @param msg           —— 对话框的消息内容
     * @param cancelEvent   —— 取消按钮的点击事件
     * @param confirmEvent  —— 确定按钮的点击事件
     */
    protected void showConfirmDialog(final CharSequence msg, final DialogInterface.OnClickListener cancelEvent, final DialogInterface.OnClickListener confirmEvent) {
        // Cancel uses my_cancel and confirm uses my_sure. Every two-button overload ends in the
        // six-argument version, with a null title unless one is given.
        showConfirmDialog(msg, getString("my_cancel"), cancelEvent, getString("my_sure"), confirmEvent);
    }

    /**
     * 显示带取消和确定按钮的消息对话框
     *
     * @param msg           —— 对话框的消息内容
     * @param cancelBtnTxt  —— 取消按钮上的文字
     * @param cancelEvent   —— 取消按钮的点击事件
     * @param confirmBtnTxt —— 确定按钮上的文字
     * @param confirmEvent  —— 确定按钮的点击事件
     */
    protected void showConfirmDialog(final CharSequence msg, final String cancelBtnTxt, final DialogInterface.OnClickListener cancelEvent, final String confirmBtnTxt, final DialogInterface.OnClickListener confirmEvent) {
        showConfirmDialog(null,msg, cancelBtnTxt, cancelEvent, confirmBtnTxt, confirmEvent);
    }

    /**
     * 显示带标题、取消和确定按钮的消息对话框
     *
     * @param title         —— 对话框标题
     * @param msg           —— 对话框的消息内容
     * @param cancelBtnTxt  —— 取消按钮上的文字
     * @param cancelEvent   —— 取消按钮的点击事件
     * @param confirmBtnTxt —— 确定按钮上的文字
     * @param confirmEvent  —— 确定按钮的点击事件
     */
    protected void showConfirmDialog(final String title, final CharSequence msg, final String cancelBtnTxt, final DialogInterface.OnClickListener cancelEvent, final String confirmBtnTxt, final DialogInterface.OnClickListener confirmEvent) {
        SDKDialog.showTitledTwoButtons(activity, title, msg, cancelBtnTxt, cancelEvent, confirmBtnTxt, confirmEvent);
    }

    /**
     * 显示进度对话框（不带文字的）
     */
    protected void showLoading() {
        // Builds the loading dialog, when none is held, with a null message.
        showLoadingDialog(null);
    }

    /**
     * 显示进度对话框
     *
     * @param loadTxt 加载文本
     */
    protected void showLoadingDialog(String loadTxt) {
        // Skipped entirely when AppHelper reports the host activity is no longer alive.
        if (!AppHelper.isActivityAlive(activity)) {
            return;
        }
        // The dialog is built once and reused while referenced, so loadTxt only applies when no
        // dialog is held. dismissLoadingDialog drops the reference, so the next call builds a new
        // one with the new text.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(activity)
                    .setMessage(loadTxt)
                    .build();
        }
        // A call while the dialog is already showing does nothing, so overlapping requests share
        // one dialog.
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
    }

    /**
     * 关闭加载进度对话框
     */
    protected void dismissLoadingDialog() {
        if (!AppHelper.isActivityAlive(activity)) {
            return;
        }
        // The reference is cleared only when the dialog was showing. A dialog held but not showing
        // stays reused.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 提示气泡
     *
     * @param targetView     牵连的View
     * @param msg            消息
     */
    protected void showTipDialog( View targetView, String msg) {
        // 先关闭可能存在的 TipDialog
        dismissTipDialog();
        // 构建 TipDialog
        tipDialog = new AnchorTipPopup(activity, targetView, msg, new AnchorTipPopup.TipDismissListener() {
            // Closing from the popup itself also goes through dismissTipDialog, so the field is
            // cleared whichever side closes it.
            @Override
            public void onDismiss() {
                // 关闭提示
                dismissTipDialog();
            }
        });
        tipDialog.show();
    }

    /**
     * 隐藏提示气泡
     */
    protected void dismissTipDialog() {
        // Clearing the field makes repeat calls no-ops. onHiddenChanged, onPause, onDestroy and
        // showTipDialog all call this freely.
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    /**
     * 设置按钮可用/禁用
     *
     * @param btn
     * @param enabled
     */
    protected void setButtonEnabled(Button btn, boolean enabled) {
        // Only the background changes, between the two resources set in initFragmentState. The
        // button's enabled and clickable flags are left untouched, so callers that must block
        // clicks set them too, as BindCenterFragment does.
        setButtonBackground(btn, enabled);
    }

    /**
     * 按钮背景
     *
     * @param btn
     * @param enabled
     */
    private void setButtonBackground(Button btn, boolean enabled) {
        if (btn == null) {
            return;
        }
        btn.setBackgroundResource(enabled ? selectedButtonRes : forbiddenButtonRes);
    }

    /**
     * 隐藏输入软键盘
     */
    protected void hideSoftKeyboard() {
        // hideSoftInputFromWindow needs a window token, taken from the focused view. With no
        // focused view, nothing is hidden.
        if (activity.getCurrentFocus() != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 创建按钮倒计时，倒计时期间按钮文字后显示剩余秒数
     *
     * @param btn
     * @return
     */

    protected CountDownTimer createCountDownTimer(final Button btn) {
        // Read on every call, but only the first call creates the timer. Later calls return the
        // existing timer, still bound to the first button and its text.
        final String originalText = btn.getText().toString();
        if (countDownTimer == null) {
            // Total length is countdownSeconds * 1000 ms with a tick every 1000 ms; with 3 seconds
            // that is 3000 ms.
            countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks arriving after the host is gone are ignored, so no view of a dead
                    // activity is touched.
                    if (!AppHelper.isActivityAlive(activity)) {
                        return;
                    }
                    if (btn != null) {
                        // Remaining time is rounded to whole seconds and floored at 1. For
                        // example, 2990 ms shows (3), 1990 ms shows (2), and a value that rounds
                        // to 0 still shows (1).
                        int countDown = Math.round(millisUntilFinished / 1000f);
                        countDown = countDown <= 0 ? 1 : countDown;
                        // At 2 seconds a delayed update sets (1) one second later, so the label
                        // reaches (1) even when no further tick arrives before onFinish.
                        if (countDown == 2) {
                            // 剩余 2 秒时，1 秒后再显示剩余 1 秒
                            btn.setText(originalText + "(" + countDown + ")");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    btn.setText(originalText + "(" + 1 + ")");
                                }
                            }, 1000);
                        } else {
                            btn.setText(originalText + "(" + countDown + ")");
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Reset before the liveness check, so isCounting turns false even when the
                    // host has gone.
                    counting = false;
                    if (!AppHelper.isActivityAlive(activity)) {
                        return;
                    }
                    if (btn != null) {
                        btn.setText(originalText);
                        setButtonEnabled(btn, true);
                    }
                }
            };
        }

        return countDownTimer;
    }

    /**
     * 开始计时
     *
     * @param btn
     */
    protected void startCountDown(final Button btn) {
        if (btn == null) {
            return;
        }
        // Set before the timer starts, so isCounting is true for the whole countdown and the
        // button keeps the forbidden background until onFinish.
        counting = true;

        // 验证按钮置灰
        setButtonEnabled(btn, false);
        createCountDownTimer(btn).start();
    }

    /**
     * 判断验证码是否倒计时中
     *
     * @return
     */
    protected boolean isCounting() {
        return counting;
    }

    /**
     * 返回当前 Fragment 对应的布局资源的名字
     */
    protected abstract String getLayoutResName();

}
