/*
 * Implements the view-holder pattern for list rows addressed by resource names. A new holder
 * inflates the named layout and stores itself as the root view's tag, and a recycled convertView
 * hands back that stored holder. Child lookups by name are cached per holder.
 */
package com.rensavex.core.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class ViewHolder {

	private static final String TAG = SdkLogger.makeTag("ViewHolder");

	private View rootView;
	private final Map<String, View> viewCache = new HashMap<>();

	private ViewHolder(Context context, ViewGroup parent, String layoutName) {
		rootView = ResourceUtils.inflateLayout(context, layoutName, parent);
		rootView.setTag(this);
	}

	public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, String layoutName) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutName);
		} else {
			// layoutName is not checked here, so a recycled view yields whatever holder its tag
			// holds, even one built for another layout.
			return (ViewHolder) convertView.getTag();
		}
	}

	public <T extends View> T findView(String resName) {
		View view = viewCache.get(resName);
		// A name that resolves to null is stored as null, so it misses the cache and is looked up
		// again on every call.
		if (view == null) {
			view = ResourceUtils.findView(rootView, resName);
			viewCache.put(resName, view);
		}
		return (T) view;
	}

	public View getRootView() {
		return rootView;
	}
}
