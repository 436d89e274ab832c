/*
 * Opens the dialer prefilled with the given number through a tel: URI; the call itself is not
 * placed.
 */
package com.rensavex.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开拨号盘（AppHelper.openLink 的调用方传入的都是电话号码：网页的 tel: 链接和 JS 的 call）
 */
public final class WebUtils {

    private WebUtils() {
    }

    public static void openLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url));
        // NEW_TASK allows a non-Activity context; a missing dialer app only prints the exception.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
