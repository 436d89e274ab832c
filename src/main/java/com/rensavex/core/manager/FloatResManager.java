/*
 * Works out what the floating window shows: a fixed list of menu items, plus a status with an
 * overall mark, per-item marks and whether to show a tip. getFloatWindowStatus derives its flags
 * from InitData, UserData and GlobalData on each call. It drops item marks whose static flag was
 * already set by updateItemMark. resetMarks clears all flags, and floatTipDisplayed is also set
 * from outside. The ids 1, 2 and 3 used for marks match the message, gift and voucher items built
 * in buildFloatItems.
 */
package com.rensavex.core.manager;

import android.content.Context;

import com.rensavex.core.bean.InitData;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.floatwindow.FloatInfo;
import com.rensavex.core.floatwindow.FloatItem;
import com.rensavex.core.floatwindow.FloatWindowStatus;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.open.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

public class FloatResManager {

    private final static String TAG = SdkLogger.makeTag(FloatResManager.class.getSimpleName());

    /**
     * Static flags shared by all callers for the life of the process; once an item's flag is set,
     * its mark stays off until resetMarks.
     */
    private static boolean msgMarked = false;
    private static boolean giftMarked = false;
    private static boolean voucherMarked = false;
    private static boolean floatTipDisplayed = false;

    public static boolean isMsgMarked() {
        return msgMarked;
    }

    public static boolean isGiftMarked() {
        return giftMarked;
    }

    public static void setFloatTipDisplayed(boolean floatTipDisplayed) {
        FloatResManager.floatTipDisplayed = floatTipDisplayed;
    }

    /**
     * Package-private; it clears every flag including floatTipDisplayed, so the tip can show
     * again.
     */
    static void resetMarks() {
        msgMarked = false;
        giftMarked = false;
        voucherMarked = false;
        floatTipDisplayed = false;
    }

    public static void queryFloatStatus(Context ctx, SimpleCallback<FloatInfo> simpleCallback) {
        // With no callback nothing is built, so the resource lookups are skipped.
        if (simpleCallback == null) {
            return;
        }
        // The status is computed at call time, and the callback runs on the caller's thread before
        // this method returns.
        FloatInfo floatInfo = new FloatInfo(buildFloatItems(ctx), getFloatWindowStatus(ctx));
        simpleCallback.callback(floatInfo);
    }

    static FloatWindowStatus getFloatWindowStatus(Context context) {
        SdkLogger.debug(TAG, "getFloatWindowStatus hasFloatTipDisplayed: " + floatTipDisplayed);
        InitData initData = DataManager.getInstance().getInitData(context);
        UserData userData = DataManager.getInstance().getUserData(context);
        // Only a notice flag equal to 5 counts as an announcement, and an announcement also counts
        // as an update for the gift item.
        boolean hasAnnounce = initData.getNoticeFlag() == 5;
        boolean hasMessage = userData.getMsgNum() > 0;
        boolean hasUpdate = AppHelper.needsPackageUpdate(context) || hasAnnounce;
        // The voucher mark needs both the InitData switch and a positive count; for example,
        // showVoucher true with a count of 0 gives no mark.
        boolean hasCoupon = initData.getShowVoucher() && userData.getVoucherCount() > 0;
        boolean isRemove = DataManager.getInstance().getGlobalData(context).isRemoveFloatMark();
        ArrayList<Integer> markedItemIds = new ArrayList<>();
        // Example: two messages, no update, voucher switched off and msgMarked false give
        // markedItemIds [1]; after updateItemMark(ctx, 1) the list stays empty until resetMarks.
        if (hasMessage && !msgMarked) {
            markedItemIds.add(1);
        }
        if (hasUpdate && !giftMarked) {
            markedItemIds.add(2);
        }
        if (hasCoupon && !voucherMarked) {
            markedItemIds.add(3);
        }
        FloatWindowStatus floatState = new FloatWindowStatus();
        floatState.setInterceptMainClick(false);

        // The overall mark ignores the per-item flags. It stays on while any condition holds,
        // unless GlobalData asks for its removal; for example, hasMessage true with msgMarked true
        // still marks the window but with an empty item list.
        boolean isFloatMarked = (hasMessage || hasCoupon || hasUpdate) && !isRemove;
        floatState.setMarked(isFloatMarked);
        floatState.setMarkedItemIds(markedItemIds);
        // The tip needs all of these: an announcement, a user who is not new, no tip shown yet, no
        // app update in progress, and a user who is either not a tourist or authenticated.
        floatState.setShowTip(hasAnnounce && !userData.getNewUser() && !floatTipDisplayed && !AppManager.isAppUpdating()
                && (!userData.isTourist() || userData.isAuth()));
        return floatState;
    }

    /**
     * Rebuilds the status from the application context, then turns the overall mark off only in
     * the returned object; the next getFloatWindowStatus call computes it again.
     */
    static FloatWindowStatus updateItemMark(Context ctx, int itemId) {
        SdkLogger.debug(TAG, "updateItemMark() called with: ctx = [" + ctx + "], itemId = [" + itemId + "]");
        FloatWindowStatus floatState = getFloatWindowStatus(ctx.getApplicationContext());
        floatState.setMarked(false);
        // A flag is set only when the item currently has a mark, so an unmarked item changes
        // nothing. For example, itemId 0 never appears in the list and leaves all flags as they
        // are.
        if (floatState.getMarkedItemIds().contains(itemId)) {
            if (itemId == 1) {
                FloatResManager.msgMarked = true;
            } else if (itemId == 2) {
                FloatResManager.giftMarked = true;
            } else if (itemId == 3) {
                FloatResManager.voucherMarked = true;
            }
            // Boxing is needed because remove(int) would remove by index instead of by value.
            floatState.getMarkedItemIds().remove(java.lang.Integer.valueOf(itemId));
        }
        SdkLogger.debug(TAG, "updateItemMark: %s", floatState);
        return floatState;
    }

    private static List<FloatItem> buildFloatItems(Context context) {
        List<FloatItem> items = new ArrayList<>();
        items.add(new FloatItem(0, ResourceUtils.getString(context, "my_float_account"), false, ResourceUtils.getDrawable(context, "my_float_item_account")));
        items.add(new FloatItem(1, ResourceUtils.getString(context, "my_float_msg"), false, ResourceUtils.getDrawable(context, "my_float_item_message")));
        items.add(new FloatItem(2, ResourceUtils.getString(context, "my_float_gift"), false, ResourceUtils.getDrawable(context, "my_float_item_gift")));
        // The voucher item exists only when InitData allows it, so the list holds four or five
        // items.
        if (DataManager.getInstance().getInitData(context).getShowVoucher()) {
            items.add(new FloatItem(3, ResourceUtils.getString(context, "my_float_voucher"), false, ResourceUtils.getDrawable(context, "my_float_item_voucher")));
        }
        items.add(new FloatItem(5, ResourceUtils.getString(context, "my_float_help"), false, ResourceUtils.getDrawable(context, "my_float_item_help")));
        return items;
    }
}
