package cn.mibetia.supersdk.core2;

import android.content.Context;
import android.os.AsyncTask;

import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

public class PingUtil {
    private static final String TAG = LogUtil.makeLogTag("PingUtil");
    private static final long PING_TIMEOUT = 10;
    private static final int PING_COUNT = 3;

    private static boolean pinging = false;

    public static void ping(Context context, String host, int packetCount, String packageName, String channelId) {
        JniLib1589366039.cV(new Object[]{context, host, packetCount, packageName, channelId, 1000});
    }

    private static void logPingResult(String result) {
        JniLib1589366039.cV(new Object[]{result, 1001});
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
            JniLib1589366039.cV(new Object[]{this, 996});
        }

        @Override
        protected String doInBackground(Void... args) {
            return runPing(args);
        }

        private String pingHost(String host, int count, long timeoutInSeconds) {
            return (String) JniLib1589366039.cL(new Object[]{this, host, count, timeoutInSeconds, 997});
        }

        public static String getPingUrl() {
            return (String) JniLib1589366039.cL(new Object[]{998});
        }

        public static String getPingFile() {
            return (String) JniLib1589366039.cL(new Object[]{999});
        }

        @Override
        protected void onPostExecute(String result) {
            showResult(result);
        }

        protected void showResult(final String result) {
            JniLib1589366039.cV(new Object[]{this, result, 995});
        }

        protected String runPing(Void... args) {
            String result = pingHost(host, PING_COUNT, PING_TIMEOUT);
            LogUtil.d(TAG, "ping result :\n" + result);
            logPingResult(result);
            return result;
        }
    }
}
