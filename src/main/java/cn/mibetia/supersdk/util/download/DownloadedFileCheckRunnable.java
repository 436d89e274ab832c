package cn.mibetia.supersdk.util.download;

import android.os.Handler;

import cn.mibetia.supersdk.util.http.HttpClient;

import java.io.File;

/**
 * Checks for an already downloaded copy of url in dir. It reports through handler, along with the
 * remote size.
 */
final class DownloadedFileCheckRunnable implements Runnable {
	final String url;
	final DownloadManager.ResultCallback callback;
	final Handler handler;
	final File dir;

	DownloadedFileCheckRunnable(String url, DownloadManager.ResultCallback callback,
			Handler handler, File dir) {
		this.url = url;
		this.callback = callback;
		this.handler = handler;
		this.dir = dir;
	}

	@Override
	public void run() {
		final long length = HttpClient.getContentLength(url);
		// A size of 0 or less, or an unreadable one, reports remaining 0 with no file.
		if (length <= 0) {
			// The null check guards only the post, and the early return still runs.
			if (callback != null)
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onResult(false, null, 0L);
					};
				});
			return;
		}

		// With no usable directory the remote size is still reported, so the caller can offer a
		// download.
		if (dir == null || !dir.exists() || !dir.isDirectory()) {
			if (callback != null)
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onResult(false, null, length);
					};
				});
			return;
		}

		// Local name is the last URL segment with the size before the extension. For example,
		// .../game.apk at 1024 bytes becomes game[1024].apk.
		String fileName = url.substring(url.lastIndexOf("/") + 1);

		String ext = "";
		if (fileName.contains(".")) {
			ext = fileName.substring(fileName.lastIndexOf("."));
			fileName = fileName.substring(0, fileName.lastIndexOf("."));
		}
		// 本地文件名带上文件大小，如 name[1024].apk
		fileName = fileName + "[" + length + "]";
		fileName += ext;

		final File file = new File(dir, fileName);
		if (callback != null)
			handler.post(new Runnable() {
				@Override
				public void run() {
					// A file counts as downloaded only when its length equals the remote size, so
					// a partial file reports false.
					if (file.exists() && file.length() == length)
						callback.onResult(true, file, length);
					else
						callback.onResult(false, null, length);
				};
			});
	}
}
