package cn.mibetia.supersdk.core2;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.mibetia.supersdk.util.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;


public class PingUtil {
    private static final String TAG = LogUtil.makeLogTag("PingUtil");
    /**
     * Seconds, passed to ping as -W.
     */
    private static final long PING_TIMEOUT = 10;
    /**
     * Packets per run, passed to ping as -c.
     */
    private static final int PING_COUNT = 3;

    /**
     * True between onPreExecute and onPostExecute of the running task.
     */
    private static boolean pinging = false;

    public static void ping(Context context, String host, int packetCount, String packageName, String channelId) {
        if (pinging) {
            return;
        }
        // A null or empty host falls back to the configured server host.
        new PingTask(context, TextUtils.isEmpty(host) ? PingTask.getPingUrl() : host, packetCount, packageName, channelId).execute();
    }

    /**
     * Appends without adding a separator, so consecutive runs follow each other directly in the
     * file; write failures are only logged.
     */
    private static void logPingResult(String result) {
        FileWriter writer = null;
        try {
            writer = new FileWriter(PingTask.getPingFile(), true);
            writer.write(result);
        } catch (IOException e) {
            LogUtil.w(TAG, "logPingResult: ", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static class PingTask extends AsyncTask<Void, Void, String> {
        private Context context;
        private int count;
        private String host;
        private String packageName;
        private String versionName;

        public PingTask(Context context, String urlToPing, int count, String packageName, String versionName) {
            this.context = context;
            this.count = count;
            this.host = urlToPing;
            this.packageName = packageName;
            this.versionName = versionName;
        }

        @Override
        protected void onPreExecute() {
            pinging = true;
            LogUtil.d(TAG, "ping " + host + " (" + packageName + ", " + versionName + ")");
        }

        @Override
        protected String doInBackground(Void... args) {
            return runPing(args);
        }

        /**
         * Builds a command such as "ping -c 3 -W 10 <host>" and collects its stdout line by line;
         * an IOException or interruption is appended to the text instead of thrown, so the caller
         * always gets a string.
         */
        private String pingHost(String host, int count, long timeoutInSeconds) {
            StringBuilder sb = new StringBuilder();
            java.lang.Process process = null;
            try {
                process = Runtime.getRuntime().exec("ping -c " + count + " -W " + timeoutInSeconds + " " + host);
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
                reader.close();
                // Output is read to its end before waiting, so the child process cannot stall on a
                // full output pipe.
                process.waitFor();
            } catch (IOException | InterruptedException e) {
                sb.append(e).append('\n');
            } finally {
                if (process != null) {
                    // The process is destroyed whether the run succeeded or failed.
                    process.destroy();
                }
            }
            return sb.toString();
        }

        /**
         * Uses only the host part of the configured server URL, dropping scheme, port and path.
         */
        public static String getPingUrl() {
            String server = SDKConfigs.getInstance(AppUtils.getContext()).getServerUrl();
            return TextUtils.isEmpty(server) ? "127.0.0.1" : Uri.parse(server).getHost();
        }

        /**
         * Requires AppUtils.getContext to be non-null, which means a main activity must already
         * exist.
         */
        public static String getPingFile() {
            return new File(AppUtils.getContext().getFilesDir(), "super_ping.log").getAbsolutePath();
        }

        @Override
        protected void onPostExecute(String result) {
            showResult(result);
        }

        /**
         * Runs on the main thread and clears the running flag so the next ping call can start a
         * task.
         */
        protected void showResult(final String result) {
            pinging = false;
            LogUtil.d(TAG, "ping finished: " + host);
        }

        /**
         * Runs on the background thread: it pings, logs, and appends to the file before returning
         * the text to onPostExecute.
         */
        protected String runPing(Void... args) {
            String result = pingHost(host, PING_COUNT, PING_TIMEOUT);
            LogUtil.d(TAG, "ping result :\n" + result);
            logPingResult(result);
            return result;
        }
    }
}
