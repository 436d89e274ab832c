/*
 * Provides a drop zone for hiding the floating ball, and the flip gesture that brings it back.
 * While the ball is dragged, the zone appears centered in its own window and is checked for
 * overlap. Releasing the ball over it marks the ball hidden, registers for accelerometer events
 * and calls onHiddenByArea. While hidden and in portrait, a confirmed face-down flip followed by a
 * face-up one clears the hidden state and calls onShownAgain. Without an accelerometer, show,
 * move, up, hideArea and destroy all return at once, so the zone never appears.
 */
package com.rensavex.core.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.util.AppUtil;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.core.util.VibrateUtil;
import com.rensavex.core.util.ViewOverlapUtil;

public class HideFloatAssistant implements SensorEventListener {
    private static final String TAG = SdkLogger.makeTag("HideFloatAssistant");

    interface HideFloatListener {
        void onHiddenByArea();

        void onShownAgain();
    }

    /**
     * 竖直方向加速度值得符号连续改变次数
     */
    private static final int SIGN_CHANGE_THRESHOLD = 10;

    private View hideArea;
    private View floatView;
    private boolean isInArea;
    private boolean isAreaShowing;
    private HideFloatListener listener;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private Activity activity;

    // 传感器相关
    private SensorManager sensorManager;
    /**
     * Baseline z value for the flip detector; 0 means no baseline yet, so the next sample becomes
     * it.
     */
    private float lastSensorValue = 0f;
    /**
     * Counts samples in a row whose sign is opposite to the baseline; a same-sign sample resets
     * it.
     */
    private int signChangeCount = 0;
    /**
     * Set once a face-down flip is confirmed; only then can a face-up flip show the ball.
     */
    private boolean isFacingDown;
    private boolean isHidden;

    HideFloatAssistant(Activity activity, WindowManager windowManager, WindowManager.LayoutParams layoutParams,
                       View floatView, boolean isHidden, HideFloatListener callback) {
        this.windowManager = windowManager;
        this.isFacingDown = false;
        this.isHidden = isHidden;
        // A separate copy keeps the zone's window centered without moving the ball, whose params
        // FloatView keeps changing.
        this.layoutParams = new WindowManager.LayoutParams();
        this.layoutParams.copyFrom(layoutParams);
        this.layoutParams.gravity = Gravity.CENTER;
        this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.x = 0;
        this.layoutParams.y = 0;
        this.activity = activity;
        this.listener = callback;
        // init runs before floatView is assigned; it does not use it, and overlap checks start
        // only on the first move.
        init();
        this.floatView = floatView;
    }

    private void init() {
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        hideArea = ResourceUtils.inflateLayout(activity, "my_float_hiding_area", (ViewGroup) null);
        // 添加视图
        show();
        // 如果隐藏了首次启动时隐藏所有
        if (isHidden) {
            // 注册传感器事件
            if (sensorManager != null) {
                try {
                    // A ball that starts hidden needs the flip detector running from the start,
                    // since no drop will register it.
                    sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                            SensorManager.SENSOR_DELAY_GAME);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 增加隐藏视图
     */
    void show() {
        if (!isSensorAvailable()) return;
        hideArea.setVisibility(View.GONE);
        // Adds the zone only when it is detached, so repeated calls such as FloatView.refresh
        // never add it twice.
        if (hideArea.getParent() == null) {
            windowManager.addView(hideArea, layoutParams);
        }
    }

    /**
     * 传感器是否可用
     */
    private boolean isSensorAvailable() {
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
    }

    /**
     * 悬浮球移动处理
     */
    void onFloatMove() {
        if (!isSensorAvailable()) return;
        // 如果已隐藏则直接返回
        if (isHidden) return;
        // The zone appears on the first move of a drag and stays visible until onFloatUp or
        // hideArea.
        if (!isAreaShowing) { // 隐藏区域显示
            SdkLogger.debug(TAG, "handleFloatEventMove: showArea");
            isAreaShowing = true;
            hideArea.setVisibility(View.VISIBLE);
        }
        checkInArea();
    }

    /**
     * 位置检测
     */
    private void checkInArea() {
        if (ViewOverlapUtil.isOverlapping(floatView, hideArea)) {
            // Vibrates only on the step from outside to inside, not on every move while
            // overlapping.
            if (!isInArea) {
                // 进入隐藏区域的瞬间震动一次
                VibrateUtil.vibrate(activity);
            }
            isInArea = true;
        } else {
            isInArea = false;
        }
    }

    /**
     * 悬浮球触摸抬起时
     */
    void onFloatUp() {
        if (!isSensorAvailable()) return;
        SdkLogger.debug(TAG, "handleFloatEventUp: isAreaDisplaying = " + isAreaShowing
                + ", isInArea = " + isInArea + ", isHidden = " + isHidden);
        // 如果已经隐藏，直接返回
        if (isHidden) return;
        // 移除隐藏区域
        hideArea(true);
        // isInArea keeps its value from the last move, so only a release over the zone hides the
        // ball.
        if (isInArea) { // 进入隐藏区
            isHidden = true;
            // 注册传感器事件
            if (sensorManager != null) {
                try {
                    sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                            SensorManager.SENSOR_DELAY_GAME);
                } catch (Exception ignored) {
                }
            }
            // 关闭悬浮球
            if (listener != null) {
                listener.onHiddenByArea();
            }
        }
    }

    /**
     * 隐藏
     *
     * @param remain 是否保存在缓存中
     */
    void hideArea(boolean remain) {
        if (!isSensorAvailable()) return;
        SdkLogger.debug(TAG, "hide area: " + remain);
        isAreaShowing = false;
        if (remain) {
            hideArea.setVisibility(View.GONE);
        } else {
            try {
                // remain false detaches the zone entirely; show re-adds it later because its
                // parent is then null.
                windowManager.removeViewImmediate(hideArea);
            } catch (Exception ignored) {
            }
        }
    }

    void destroy() {
        if (!isSensorAvailable()) return;
        SdkLogger.debug(TAG, "destroy");
        try {
            windowManager.removeViewImmediate(hideArea);
        } catch (Exception ignored) {
        }
        if (sensorManager != null) {
            try {
                sensorManager.unregisterListener(this);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        //不是隐藏状态不触发屏幕朝向移动显示事件
        if (!isHidden) return;
        //横屏显示不触发屏幕朝向移动显示事件
        if (AppUtil.isLandscape(AppHelper.getContext())) {
            return;
        }
        // The z axis is positive with the screen facing up and negative facing down. Opposite-sign
        // samples are counted without moving the baseline, and ten in a row confirm a flip, e.g. a
        // baseline of 9.8 followed by ten readings near -9.8 sets isFacingDown.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // 获取当前Z轴加速度值
            float currentSensorValue = event.values[2];

            // 如果之前是0，直接记录当前值
            if (lastSensorValue == 0) {
                lastSensorValue = currentSensorValue;
                return;
            }

            // 检查符号是否与上次相反
            if ((lastSensorValue * currentSensorValue) < 0) {
                signChangeCount++;
                // 如果已经连续改变了10次
                if (signChangeCount == SIGN_CHANGE_THRESHOLD) {
                    // 更新记录的符号值
                    lastSensorValue = currentSensorValue;
                    // 重置计数
                    signChangeCount = 0;
                    // 判断当前方向
                    if (currentSensorValue > 0) {
                        // 正方向（FacingUp）
                        SdkLogger.debug(TAG, "onSensorChanged: FacingUp: isFacingDown = " + isFacingDown);
                        // A face-up flip shows the ball only after a confirmed face-down flip;
                        // otherwise it just rebases.
                        if (isFacingDown) {
                            isHidden = false;
                            isInArea = false;
                            if (sensorManager != null) {
                                try {
                                    sensorManager.unregisterListener(this);
                                } catch (Exception ignored) {
                                }
                            }
                            // 重新显示悬浮球
                            if (listener != null) {
                                // Called after the sensor is unregistered and isHidden and
                                // isInArea are cleared.
                                listener.onShownAgain();
                            }
                            isFacingDown = false;
                        }
                    } else if (currentSensorValue < 0) {
                        // 负方向（FacingDown）
                        SdkLogger.debug(TAG, "onSensorChanged: FacingDown");
                        isFacingDown = true;
                    }
                }
            } else if (signChangeCount > 0) {
                // 如果符号没变且计数大于0，说明之前有过不连续的改变，重置计数和值
                lastSensorValue = currentSensorValue;
                // A reading of exactly 0 with a pending count also lands here, since its product
                // is not negative, and resets the baseline to 0 so the next sample becomes the
                // baseline.
                signChangeCount = 0;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
