/*
 * Resolves resources by name at runtime rather than by R constants, always in the calling
 * context's own package. getResourceId is the one lookup the other helpers go through: typed
 * getters fix the resource type, value getters turn the id into a color, drawable or string, and
 * view helpers inflate or find views by id name. Most helpers turn an unknown name into 0, an
 * empty string or null instead of throwing.
 */
package com.ew.logbubble.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ResUtils {

    public static final String ID_TYPE = "id";
    public static final String LAYOUT_TYPE = "layout";
    public static final String DRAWABLE_TYPE = "drawable";
    public static final String STRING_TYPE = "string";
    public static final String STYLE_TYPE = "style";
    public static final String COLOR_TYPE = "color";
    public static final String ANIM_TYPE = "anim";



    /**
     * getIdentifier returns 0 when no resource of that name and type exists, and any exception
     * from the lookup also maps to 0, so callers test for 0 instead of catching.
     */
    public static int getResourceId(Context ctx, String name, String type) {

        Resources resources = ctx.getResources();
        String packageName = ctx.getPackageName();

        int resId = 0;
        try {
            resId = resources.getIdentifier(name, type, packageName);
        } catch (Exception e) {
            resId = 0;
        }
        return resId;
    }

    public static int getColor(Context ctx, String name) {
        int colorId = getColorId(ctx, name);
        // Context.getColor exists only from API 23, so older devices use the Resources overload.
        // An unknown name arrives as id 0, and the Resources.NotFoundException from that lookup
        // reaches the caller because this method does not catch it.
        if (Build.VERSION.SDK_INT >= 23) {
            return ctx.getColor(colorId);
        } else {
            return ctx.getResources().getColor(colorId);
        }
    }

    public static int getColorId(Context ctx, String name) {
        int colorId = 0;
        try {
            colorId = getResourceId(ctx, name, COLOR_TYPE);
        } catch (Resources.NotFoundException e) {
            colorId = 0;
        }
        return colorId;
    }

    public static ColorStateList getColorStateList(Context ctx, String name) {
        int colorId = getColorId(ctx, name);
        // Same API 23 split and the same id 0 behavior as getColor.
        if (Build.VERSION.SDK_INT >= 23) {
            return ctx.getColorStateList(colorId);
        } else {
            return ctx.getResources().getColorStateList(colorId);
        }
    }

    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(Context ctx, String name) {
        Drawable result = null;
        try {
            // An unknown name gives id 0, for which getDrawable throws
            // Resources.NotFoundException; the catch turns that into null.
            result = ctx.getResources().getDrawable(getDrawableId(ctx, name));
        } catch (Resources.NotFoundException e) {
            result = null;
        }
        return result;
    }

    public static int getDrawableId(Context ctx, String name) {
        int drawableId = 0;
        try {
            drawableId = getResourceId(ctx, name, DRAWABLE_TYPE);
        } catch (Resources.NotFoundException e) {
            drawableId = 0;
        }
        return drawableId;
    }

    public static int getLayoutId(Context ctx, String name) {
        int layoutId = 0;
        try {
            layoutId = getResourceId(ctx, name, LAYOUT_TYPE);
        } catch (Resources.NotFoundException e) {
            layoutId = 0;
        }
        return layoutId;
    }

    public static String getString(Context ctx, String name) {
        String result = "";
        try {
            // An unknown name resolves to id 0, and the resulting Resources.NotFoundException is
            // caught so the empty string is returned.
            result = ctx.getResources().getString(getResourceId(ctx, name, STRING_TYPE));
        } catch (Resources.NotFoundException e) {
            result = "";
        }
        return result;
    }

    public static int getStringId(Context ctx, String name) {
        int stringId = 0;
        try {
            stringId = getResourceId(ctx, name, STRING_TYPE);
        } catch (Resources.NotFoundException e) {
            stringId = 0;
        }
        return stringId;
    }

    public static int getStyleId(Context ctx, String name) {
        int styleId = 0;
        try {
            styleId = getResourceId(ctx, name, STYLE_TYPE);
        } catch (Resources.NotFoundException e) {
            styleId = 0;
        }
        return styleId;
    }

    public static int getViewId(Context ctx, String name) {
        int viewId = 0;
        try {
            viewId = getResourceId(ctx, name, ID_TYPE);
        } catch (Resources.NotFoundException e) {
            viewId = 0;
        }
        return viewId;
    }

    public static String getFormattedString(Context ctx, String name, Object... formatArgs) {
        String result = "";
        try {
            // formatArgs fill the string's format specifiers as in String.format, so a resource
            // "%1$d files" with argument 3 yields "3 files".
            result = ctx.getResources().getString(getResourceId(ctx, name, STRING_TYPE), formatArgs);
        } catch (Resources.NotFoundException e) {
            result = "";
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findActivityView(Activity atvy, String name) {
        View v = null;
        try {
            int id = getResourceId(atvy, name, ID_TYPE);
            v = atvy.findViewById(id);
        } catch (Resources.NotFoundException e) {
            v = null;
        }
        // The cast is unchecked: if T does not match the real view class, the ClassCastException
        // appears at the caller's assignment, not here.
        return (T) v;
    }

    public static <T extends View> T inflateView(Context context, String layoutName, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the inflated root
        // itself is returned.
        return inflateViewAttach(context, layoutName, parent, false);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T inflateViewAttach(Context context, String layoutName, ViewGroup parent, boolean attachToRoot) {
        View view = null;
        try {
            int id = getResourceId(context, layoutName, LAYOUT_TYPE);
            // With attachToRoot true, inflate returns parent instead of the new view, so T must
            // then match the parent's class.
            view = LayoutInflater.from(context).inflate(id, parent, attachToRoot);
        } catch (Resources.NotFoundException e) {
            view = null;
        }
        return (T) view;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildView(View rootView, String name) {
        View v = null;
        // Catching every Exception also covers a null rootView, which yields null instead of a
        // NullPointerException.
        try {
            int id = getResourceId(rootView.getContext(), name, ID_TYPE);
            v = rootView.findViewById(id);
        } catch (Exception e) {
            v = null;
        }
        return (T) v;
    }

    public static int getAnimId(Context ctx, String name) {
        int stringId = 0;
        try {
            stringId = getResourceId(ctx, name, ANIM_TYPE);
        } catch (Resources.NotFoundException e) {
            stringId = 0;
        }
        return stringId;
    }

    public static void showView(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
    }

    public static void hideView(View view, boolean gone) {
        if (view == null) {
            return;
        }
        // GONE takes the view out of layout so siblings use its space, while INVISIBLE hides it
        // but keeps its space.
        final int visibility = gone ? View.GONE : View.INVISIBLE;
        view.setVisibility(visibility);
    }
}
