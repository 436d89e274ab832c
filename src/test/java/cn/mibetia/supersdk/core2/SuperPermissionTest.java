package cn.mibetia.supersdk.core2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import cn.mibetia.supersdk.util.permission.PermissionOps;
import cn.mibetia.supersdk.util.permission.PermissionResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Permission checks and requests; the game hands the system's answer on with SuperCore.onRequestPermissionsResult. */
@RunWith(RobolectricTestRunner.class)
public class SuperPermissionTest {
    private Activity activity;
    private final List<PermissionResult> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Runs before each test so that state left in the SuperCore singleton by one test does not
        // reach the next.
        SuperMore.fresh();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One permission is already granted and one is missing, so a request has one to skip and
        // one to ask for.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CAMERA);
    }

    private static PermissionOps ops(String permission) {
        return new PermissionOps(permission, null, null, null, false, false);
    }

    /** Answers the request SuperCore made with these results, as the system would, and returns what was asked. */
    private String[] answer(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Every requested permission gets the same answer, so this helper cannot produce a mixed
        // grant and deny reply.
        int[] grants = new int[request.requestedPermissions.length];
        Arrays.fill(grants, result);
        // The request code goes back exactly as it was requested, as the system would return it.
        SuperCore.getInstance().onRequestPermissionsResult(activity, request.requestCode, request.requestedPermissions, grants);
        return request.requestedPermissions;
    }

    @Test
    public void requestPermissionsAsksForTheMissingOnesAndReportsGrantedAndDenied() {
        assertTrue(SuperCore.getInstance().isPermissionGranted(activity, Manifest.permission.READ_PHONE_STATE));
        assertFalse(SuperCore.getInstance().isPermissionGranted(activity, Manifest.permission.CAMERA));
        SuperCore.getInstance().requestPermissions(activity,
                Arrays.asList(ops(Manifest.permission.READ_PHONE_STATE), ops(Manifest.permission.CAMERA)), results::addAll);
        // Nothing is reported until the system answers, even though READ_PHONE_STATE is already
        // granted.
        assertTrue(results.isEmpty());

        // Only the missing CAMERA is asked for, and READ_PHONE_STATE is left out of the request.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, answer(PackageManager.PERMISSION_DENIED));
        // Results come back in the order of the request list and are compared by their string
        // form, so PermissionResult needs no equals.
        assertEquals("[" + new PermissionResult(Manifest.permission.READ_PHONE_STATE, true) + ", "
                + new PermissionResult(Manifest.permission.CAMERA, false) + "]", results.toString());
    }

    @Test
    public void requestPermissionReportsAPermissionTheUserGrants() {
        SuperCore.getInstance().requestPermission(activity, ops(Manifest.permission.CAMERA), results::add);
        // The shadow's grant state is changed too, so a later check of the permission agrees with
        // the granted answer.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(1, results.size());
        assertTrue(results.get(0).isGranted());
        assertEquals(Manifest.permission.CAMERA, results.get(0).getPermission());
    }

    @Test
    public void anAlreadyGrantedPermissionIsReportedWithoutAsking() {
        SuperCore.getInstance().requestPermission(activity, ops(Manifest.permission.READ_PHONE_STATE), results::add);
        // No system request is made, and the result is reported before requestPermission returns.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
        assertTrue(results.get(0).isGranted());
    }
}
