/*
 * Looks up resource ids by name and type inside the app's own package.
 */
package cn.mibetia.supersdk.util;

import android.content.Context;

/**
 * 按名字查找资源
 */
public class ResourceUtil {

    public static int getId(Context context, String name, String type) {
        // getIdentifier returns 0 when nothing matches, and callers receive that 0 unchanged.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    public static String getString(Context context, String name) {
        int id = getId(context, name, "string");
        // A missing string resource returns the name itself, so asking for "pay_fail" when no such
        // string exists yields "pay_fail".
        return id == 0 ? name : context.getString(id);
    }

    public static String getString(Context context, String name, Object... args) {
        int id = getId(context, name, "string");
        // On that same fallback the name comes back as it is and args are not applied.
        return id == 0 ? name : context.getString(id, args);
    }
}
