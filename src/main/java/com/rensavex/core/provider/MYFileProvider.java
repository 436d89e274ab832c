/*
 * Builds content URIs for files through the support-library FileProvider, using an authority made
 * of the app's package name plus a fixed suffix.
 */
package com.rensavex.core.provider;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class MYFileProvider extends android.support.v4.content.FileProvider {

	private static final String FILE_PROVIDER_SUFFIX = ".my.fileprovider";

	public static Uri getUri(Context context, File file) {
		return getUriForFile(context, context.getPackageName() + FILE_PROVIDER_SUFFIX, file);
	}

}
