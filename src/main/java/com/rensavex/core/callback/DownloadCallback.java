/*
 * Callback pair for a download that ends either with a ready file or a cancel.
 */
package com.rensavex.core.callback;

import java.io.File;

public interface DownloadCallback {

    void onFileReady(File file);

    void onCancel();
}
