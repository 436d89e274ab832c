package com.rensavex.core.util.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.rensavex.core.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：通过一个不可见的 Fragment 向 Activity 申请并接收结果
 */
public class PermissionHelper {

    private static final String FRAGMENT_TAG = "rensavex_permission_fragment";
    /**
     * Results with any other request code are ignored by the fragment.
     */
    private static final int REQUEST_CODE = 0x2F1;

    private static final PermissionHelper instance = new PermissionHelper();

    public static PermissionHelper getInstance() {
        return instance;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasStoragePermission(Context context) {
        return isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestPermissions(Context context, List<PermissionOps> ops, PermissionListCallback callback) {
        List<PermissionOps> missing = new ArrayList<PermissionOps>();
        for (PermissionOps op : ops) {
            if (!isPermissionGranted(context, op.permission)) {
                missing.add(op);
            }
        }
        // Nothing missing, pre-M devices, or a non-Activity context: results are reported right
        // away from the current permission state, with no dialog.
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !(context instanceof Activity)) {
            deliver(context, ops, callback);
            return;
        }
        Activity activity = (Activity) context;
        // The before-request tip is shown only for permissions still missing.
        for (PermissionOps op : missing) {
            if (!TextUtils.isEmpty(op.tipsBefore)) {
                ToastUtils.showToast(activity, op.tipsBefore);
            }
        }
        RequestFragment fragment = new RequestFragment();
        // Handed over as fields, not arguments; a fragment rebuilt by the system has them null and
        // finishes at once.
        fragment.ops = ops;
        fragment.missing = missing;
        fragment.callback = callback;
        // State loss is allowed so a request started while the Activity is stopping does not
        // throw.
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private static void deliver(Context context, List<PermissionOps> ops, PermissionListCallback callback) {
        List<PermissionResult> results = new ArrayList<PermissionResult>();
        // Reports every requested op in list order, granted or not, rechecking each at delivery
        // time.
        for (PermissionOps op : ops) {
            boolean granted = isPermissionGranted(context, op.permission);
            if (!granted && op.showFinalMsg && !TextUtils.isEmpty(op.missingMsg)) {
                ToastUtils.showToast(context, op.missingMsg);
            }
            results.add(new PermissionResult(op.permission, granted));
        }
        if (callback != null) {
            callback.onListResult(results);
        }
    }

    public static class RequestFragment extends Fragment {
        List<PermissionOps> ops;
        List<PermissionOps> missing;
        PermissionListCallback callback;
        /**
         * Limits the explanation dialog and second request to one round.
         */
        private boolean retried;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Fields are null when the system recreated this fragment; it then removes itself and
            // reports nothing.
            if (ops == null) {
                finish();
                return;
            }
            request();
        }

        private void request() {
            String[] permissions = new String[missing.size()];
            for (int i = 0; i < permissions.length; i++) {
                permissions[i] = missing.get(i).permission;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            final Activity activity = getActivity();
            String rational = null;
            // When several qualify, the last op's explanation is shown.
            for (PermissionOps op : missing) {
                if (op.showRational && !TextUtils.isEmpty(op.rationalMsg) && !isPermissionGranted(activity, op.permission)
                        && shouldShowRequestPermissionRationale(op.permission)) {
                    rational = op.rationalMsg;
                }
            }
            // After the one retry, a second denial finishes without asking again.
            if (rational != null && !retried) {
                retried = true;
                new AlertDialog.Builder(activity)
                        .setMessage(rational)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                request();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .show();
                return;
            }
            finish();
        }

        private void finish() {
            Activity activity = getActivity();
            if (activity != null) {
                // Removed before delivering; with no Activity attached neither removal nor
                // delivery happens.
                activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                if (ops != null) {
                    deliver(activity, ops, callback);
                }
            }
        }
    }
}
