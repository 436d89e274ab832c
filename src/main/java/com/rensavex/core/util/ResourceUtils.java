/*
 * Looks up app resources and views by name instead of generated R ids. Every lookup goes through
 * getResourceId, which resolves the name against this context's package and yields 0 when nothing
 * matches. The typed getters then load the resource and turn the NotFoundException raised for id 0
 * into an empty string, 0 or null. The view helpers cast the found or inflated view to whatever
 * type the caller assigns it to.
 */
package com.rensavex.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按名称查找资源：getIdentifier(name, type, 包名)
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static int getResourceId(Context ctx, String name, String type) {
        try {
            // getIdentifier itself returns 0 for an unknown name; the catch maps any other failure
            // to 0 as well.
            return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getLayoutId(Context ctx, String name) {
        return getResourceId(ctx, name, "layout");
    }

    public static int getDrawableId(Context ctx, String name) {
        return getResourceId(ctx, name, "drawable");
    }

    public static int getColorId(Context ctx, String name) {
        return getResourceId(ctx, name, "color");
    }

    public static int getStyleId(Context ctx, String name) {
        return getResourceId(ctx, name, "style");
    }

    public static int getDimenId(Context ctx, String name) {
        return getResourceId(ctx, name, "dimen");
    }

    public static int getIntegerId(Context ctx, String name) {
        return getResourceId(ctx, name, "integer");
    }

    public static int getRawId(Context ctx, String name) {
        return getResourceId(ctx, name, "raw");
    }

    public static int getAnimationId(Context ctx, String name) {
        return getResourceId(ctx, name, "anim");
    }

    public static String getString(Context ctx, String name) {
        try {
            return ctx.getResources().getString(getResourceId(ctx, name, "string"));
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    /**
     * formatArgs follow String.format rules; for example, a string "Lv.%d" with 5 gives Lv.5.
     */
    public static String getFormattedString(Context ctx, String name, Object... formatArgs) {
        try {
            return ctx.getResources().getString(getResourceId(ctx, name, "string"), formatArgs);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static int getColor(Context ctx, String name) {
        try {
            // A missing color yields 0, which as ARGB is fully transparent black rather than an
            // error.
            return ctx.getResources().getColor(getColorId(ctx, name));
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    @SuppressWarnings("deprecation")
    public static ColorStateList getColorStateList(Context ctx, String name) {
        try {
            return ctx.getResources().getColorStateList(getColorId(ctx, name));
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(Context ctx, String name) {
        try {
            return ctx.getResources().getDrawable(getDrawableId(ctx, name));
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity activity, String name) {
        // Views are looked up under the resource type "id"; a wrong T throws ClassCastException at
        // the caller's assignment, not here.
        return (T) activity.findViewById(getResourceId(activity, name, "id"));
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View rootView, String name) {
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(getResourceId(rootView.getContext(), name, "id"));
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T inflateLayout(Context ctx, String layoutName, ViewGroup parent) {
        // With attachToRoot false, parent only supplies layout params and the caller must add the
        // view. A missing layout name gives id 0, and its NotFoundException is not caught.
        return (T) LayoutInflater.from(ctx).inflate(getLayoutId(ctx, layoutName), parent, false);
    }
}
