/*
 * Lets adapter code recycle list rows: the constructor inflates a layout by name and stores itself
 * as the root view's tag, getOrCreate reads that tag back from a recycled convertView, and
 * findViewCached looks each id name up once.
 */
package com.ew.logbubble.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class ViewHolder {

    public View rootView;

    public final Map<String, View> viewCache = new HashMap<String, View>();

    public ViewHolder(Context context, ViewGroup parent, String layoutName) {
        rootView = ResUtils.inflateView(context, layoutName, parent);
        rootView.setTag(this);
    }

    public static ViewHolder getOrCreate(Context context, View convertView, ViewGroup parent, String layoutName) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutName);
        } else {
            // The recycled view must have been made by this class, and layoutName is ignored on
            // this path.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            return holder;
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewCached(String idName) {
        View view = viewCache.get(idName);
        // A name that finds no view stores null, so it is looked up again on every call.
        if (view == null) {
            view = ResUtils.findChildView(rootView, idName);
            viewCache.put(idName, view);
        }
        return (T) view;
    }

    public View getRootView(){
        return rootView;
    }
}
