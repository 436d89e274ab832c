/*
 * Keeps one GlobalData object for the SDK. It is loaded lazily from a private SharedPreferences
 * entry, where it is stored as Base64 text of Java-serialized bytes, and is written back whole on
 * saveState. Every accessor goes through getGlobalData, so callers mutate the returned object and
 * must then call saveState or flushData to persist it. A missing, empty or unreadable stored value
 * yields a fresh GlobalData rather than an error.
 */
package cn.mibetia.supersdk.core2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cn.mibetia.supersdk.bean.GlobalData;
import cn.mibetia.supersdk.bean.InitData;
import cn.mibetia.supersdk.bean.UserData;
import cn.mibetia.supersdk.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;


/**
 * SDK数据管理类
 */
public class DataManager {

    private static final String TAG = LogUtil.makeLogTag("DataManager");

    private static DataManager instance;

    /**
     * A zero-length array used only as the monitor that loading and saving share.
     */
    private static final byte[] lock = new byte[0];
    private static final String PREFS_NAME = "super_sdk_data";
    private static final String KEY_GLOBAL_DATA = "global_data";

    /**
     * Null until first access. After that, the same object is returned and changed in place.
     */
    private GlobalData globalData;

    private DataManager() {
    }

    /**
     * Creates the singleton on the first call, rechecking under the class lock so that two racing
     * callers get one instance.
     */
    public static DataManager getInstance() {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加载数据
     */
    private GlobalData loadGlobalData(Context context) {
        String data = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_GLOBAL_DATA, null);
        if (!TextUtils.isEmpty(data)) {
            try {
                // Reverses saveState: Base64 text becomes bytes, then a serialized GlobalData. Any
                // failure here, including a bad cast, is logged and falls through to an empty
                // GlobalData.
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));
                GlobalData restored = (GlobalData) in.readObject();
                in.close();
                return restored;
            } catch (Exception e) {
                LogUtil.w(TAG, "loadGlobalData: ", e);
            }
        }
        return new GlobalData();
    }


    /**
     * 刷新globalData
     */
    private synchronized void refreshData(Context context) {
        if (globalData == null) {
            synchronized (lock) {
                if (globalData == null) {
                    globalData = loadGlobalData(context);
                }
            }
        }
    }

    /**
     * 更新LoginState
     */
    public void updateLoginState(Context context, boolean locked) {
        getGlobalData(context).setLoginLocked(locked);
        saveState(context);
    }

    /**
     * 获取OpenId
     */
    public String getOpenId(Context context) {
        UserData userData = getUserData(context);
        return userData == null ? null : userData.getOpenId();
    }

    public void clearData(Context context) {
        LogUtil.d(TAG, "clearData");
        // Clears only the user record. The init data, pay list and login-lock flag stay and are
        // saved as well.
        getGlobalData(context).setUserData(null);
        saveState(context);
    }

    /**
     * 获取全局数据
     */ 
    public synchronized GlobalData getGlobalData(Context context) {
        refreshData(context);
        return globalData;
    }

   
    /**
     * 获取初始化数据
     */
     public synchronized InitData getInitData(Context context) {
        // Never returns null. Without stored init data, the caller gets a default InitData that is
        // not attached to GlobalData, so changes to it are never saved.
        InitData initData = getGlobalData(context).getInitData();
        return initData != null ? initData : new InitData();
    }

    /**
     * 获取UserData
     */
    public synchronized UserData getUserData(Context context) {
        return getGlobalData(context).getUserData();
    }

    /**
     * 保存状态
     */
     synchronized void saveState(Context context) {
        synchronized (lock) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                // getGlobalData loads the object first if needed. Saving before any read therefore
                // writes back what was loaded, or an empty object when nothing could be read.
                out.writeObject(getGlobalData(context));
                out.close();
                // apply() writes asynchronously. An IOException during serialization is only
                // logged and leaves the stored value as it was.
                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                        .putString(KEY_GLOBAL_DATA, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
            } catch (IOException e) {
                LogUtil.w(TAG, "saveState: ", e);
            }
        }
    }

    /**
     * 判断SDK是否已经初始化过
     */
    public boolean isInitialized(Context context) {
        GlobalData data = getGlobalData(context);
        // Both must hold. resetState clears only the success flag, so after a reset this returns
        // false even though the init data remains.
        return data.getInitData() != null && data.isInitSuc();
    }

    /**
     * 判断用户是否已经登录
     */
    public boolean isLoggedIn(Context context) {
        UserData userData = getUserData(context);
        // Logged in means a user record with a non-empty user id and a non-empty token. The openId
        // is not checked.
        return userData != null && !TextUtils.isEmpty(userData.getUserId()) && !TextUtils.isEmpty(userData.getToken());
    }

    /**
     * 重设SDK状态
     */
    public void resetState(Context context) {
        GlobalData data = getGlobalData(context);
        data.setInitSuc(false);
        data.setUserData(null);
        saveState(context);
    }

    public synchronized void flushData(Context context) {
        saveState(context);
    }
}
