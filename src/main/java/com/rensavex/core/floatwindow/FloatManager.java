/*
 * Singleton that drives the floating window's life. show either reuses the existing FloatView or
 * starts a build, which first checks whether the cached FloatState is complete. If it is not,
 * initFloat runs loadFloatState on a TaskExecutor thread, and the query callback merges items by
 * id, sets ready and builds the view on the UI thread. The ready and initializing flags keep
 * overlapping show calls from starting a second build. hidden is handed to every new FloatView and
 * reset by destroy.
 */
package com.rensavex.core.floatwindow;

import android.app.Activity;
import android.content.Context;

import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.helper.TaskExecutor;
import com.rensavex.core.manager.FloatResManager;
import com.rensavex.core.manager.SdkCore;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.open.SimpleCallback;

import java.util.ArrayList;

public class FloatManager {

    private static final String TAG = SdkLogger.makeTag("FloatManager");

    private static FloatManager instance = null;

    private FloatState floatState; //浮窗状态
    /**
     * Cleared when a load starts and set once the query callback has merged its items;
     * createAndShow and show skip showing while it is false.
     */
    private volatile boolean ready; //是否准备完毕，如果没有准备完毕则不显示
    private FloatView floatView;

    /**
     * Read only when a FloatView is constructed, and reset to false by destroy.
     */
    private boolean hidden; //是否是隐藏状态

    private FloatManager() {
    }

    /**
     * 获取单例对象
     */
    public static FloatManager getInstance() {
        // 双检锁
        if (instance == null) {
            // The lock is taken only while no instance exists; the second check stops two threads
            // that both saw null from each creating one.
            synchronized (FloatManager.class) {
                if (instance == null) {
                    instance = new FloatManager();
                }
            }
        }
        return instance;
    }

    /**
     * Set by show before the first build and cleared by showFloat or by a 5-second delayed reset,
     * so a show arriving mid-build is ignored instead of starting another build.
     */
    private volatile boolean initializing;

    private void initFloat(final Context context) {
        SdkLogger.debug(TAG, "initFloat() called");
        // Resource lookups and the status query run off the calling thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                loadFloatState(context);
            }
        });
    }

    /**
     * 加载浮窗状态
     */
    private void loadFloatState(final Context context) {
        ready = false;  //初始化中，标记未准备完毕
        // A fresh FloatState replaces any cached one, so earlier items are dropped and the id
        // check below only removes duplicates within this response.
        floatState = new FloatState();
        floatState.setIcons(buildIcons(context));
        floatState.setItems(new ArrayList<FloatItem>());
        //加载浮窗详细信息(包括按钮和状态)
        FloatResManager.queryFloatStatus(context.getApplicationContext(), new SimpleCallback() {
            @Override
            public void callback(Object result) {
                // Assumes the query delivers a FloatInfo as its result.
                handleFloatInfo((FloatInfo) result);
            }

            public void handleFloatInfo(FloatInfo info) {
                floatState.setStatus(info.getStatus());
                //去重
                for (FloatItem item : info.getItems()) {
                    // For example, response ids 3, 5, 3 leave the list holding 3 and 5.
                    if (hasItem(item.getItemId())) {
                        continue;
                    }
                    floatState.getItems().add(item);
                }
                ready = true;  //标记浮窗准备完毕
                //初始化完后，直接执行创建显示浮窗操作
                if (context instanceof Activity) {
                    // With an Activity the view is built right away instead of waiting for the
                    // next show call.
                    createAndShowFinal((Activity) context);
                }
            }
        });
    }

    /**
     * Loads six drawables by resource name, a normal and a mark variant for each of the main,
     * small-left and small-right icons.
     */
    private FloatDrawables buildIcons(Context context) {
        FloatDrawables icons = new FloatDrawables();
        icons.setPressedIcon(ResourceUtils.getDrawable(context, "my_float_main_normal"));
        icons.setPressedMarkedIcon(ResourceUtils.getDrawable(context, "my_float_main_mark"));
        icons.setLeftIcon(ResourceUtils.getDrawable(context, "my_float_small_left_normal"));
        icons.setRightIcon(ResourceUtils.getDrawable(context, "my_float_small_right_normal"));
        icons.setLeftMarkedIcon(ResourceUtils.getDrawable(context, "my_float_small_left_mark"));
        icons.setRightMarkedIcon(ResourceUtils.getDrawable(context, "my_float_small_right_mark"));
        return icons;
    }

    /**
     * 判断浮窗项目中是否有该id的item
     */
    private boolean hasItem(int itemId) {
        // These guards let hasItem run before any state or list exists.
        if (floatState == null) {
            return false;
        }
        if (floatState.getItems() == null) {
            return false;
        }
        if (floatState.getItems().isEmpty()) {
            return false;
        }
        for (FloatItem item : floatState.getItems()) {
            if (item.getItemId() == itemId) {
                return true;
            }
        }
        return false;
    }

    private void createAndShow(final Activity activity) {
        SdkLogger.debug(TAG, "createAndShow: ctx: " + activity);
        // An empty item list also counts as incomplete, so a response with zero items triggers a
        // new load on every show.
        if (isStateIncomplete()) {
            initFloat(activity);
            return;
        }
        // The state can look complete while a new load is still running, so this waits for the
        // callback instead of showing.
        if (!ready) {
            SdkLogger.warn(TAG, "createAndShow: Not Ready!");
            return;
        }
        createAndShowFinal(activity);
    }

    private boolean isStateIncomplete() {
        return (floatState == null ||
                floatState.getIcons() == null ||
                floatState.getStatus() == null ||
                floatState.getItems() == null ||
                floatState.getItems().isEmpty());
    }

    /**
     * 创建并 显示
     */
    private void createAndShowFinal(final Activity activity) {
        SdkLogger.debug(TAG, "createAndShowFinal: ctx: " + activity);
        // This can be reached from the query callback thread, so view creation is moved onto the
        // UI thread.
        AppHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                floatView = new FloatView(activity, floatState.getIcons(),
                        floatState.getStatus(), floatState.getItems(), hidden, new FloatView.FloatViewCallback() {
                    @Override
                    public void onFloatClick() {
                        // Both view callbacks pass the application context to SdkCore rather than
                        // the activity.
                        SdkCore.getInstance().onFloatClick(activity.getApplicationContext());
                    }

                    @Override
                    public void onItemSelected(int itemId) {
                        SdkCore.getInstance().onFloatItemClick(activity.getApplicationContext(), itemId);
                    }
                });
                showFloat();
            }
        });

    }

    private void showFloat() {
        // Clears the build guard set in show, marking construction as finished.
        initializing = false;
        floatView.show();
    }

    public void updateStatus(FloatWindowStatus status) {
        // Before any view exists the status is not stored here; show stores it separately.
        if (floatView == null)
            return;
        floatState.setStatus(status);
        floatView.updateStatus(floatState.getStatus());
    }

    /**
     * 显示浮窗
     */
    public synchronized void show(Activity activity, FloatWindowStatus status) {
        // The incoming status is stored before any other check, so it is kept even when activity
        // is null or a build is under way.
        SdkLogger.debug(TAG, "show() called with: act = [" + activity + "], status = [" + status + "]");
        //将传入的status设为当前status
        if (floatState != null && status != null)
            floatState.setStatus(status);

        if (activity == null) {
            return;
        }
        if (floatView == null) {
            SdkLogger.info(TAG, "show: mFloat is null");
            if (initializing) {
                SdkLogger.info(TAG, "show: mFloat is initializing");
                // A second show during a build only schedules clearing the flag after 5000 ms, so
                // a build that never completes cannot block later show calls indefinitely.
                com.rensavex.core.util.TaskExecutor.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initializing = false;
                    }
                }, 5000, true);
                return;
            }
            initializing = true;
            createAndShow(activity);
        } else {
            //检查activity是否一致
            if (!activity.equals(floatView.getActivity())) {
                SdkLogger.warn(TAG, "show: Activity Changed!");
                floatView.destroy();
                createAndShow(activity);
                return;
            }
            //如果没有准备完毕，则直接返回
            if (!ready) {
                SdkLogger.warn(TAG, "show: Not Ready");
                return;
            }
            //否则直接显示
            updateStatus(floatState.getStatus());
            showFloat();
        }
    }

    /**
     * 隐藏浮窗
     */
    public synchronized void hide() {
        SdkLogger.debug(TAG, "hide() called");
        if (floatView == null) {
            return;
        }
        // Keeps the view and state, so a later show reuses them without rebuilding.
        floatView.hide();
    }


    /**
     * 销毁浮窗
     */
    public synchronized void destroy() {
        if (floatView == null) {
            return;
        }
        floatView.destroy();
        // Clearing the view forces the next show to rebuild, but floatState and ready are kept, so
        // a complete state skips reloading.
        floatView = null;
        hidden = false;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }
}
