package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.bean.GlobalData;
import cn.mibetia.supersdk.bean.InitData;
import cn.mibetia.supersdk.bean.UserData;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

/**
 * SDK数据管理类
 */
public class DataManager {

    private static final String TAG = LogUtil.makeLogTag("DataManager");

    private static DataManager instance;

    private static final byte[] lock = new byte[0];

    private GlobalData globalData;

    private DataManager() {
    }

    public static DataManager getInstance() {
        return (DataManager) JniLib1589366039.cL(new Object[]{922});
    }

    /**
     * 加载数据
     */
    private GlobalData loadGlobalData(Context context) {
        return (GlobalData) JniLib1589366039.cL(new Object[]{this, context, 923});
    }


    /**
     * 刷新globalData
     */
    private synchronized void refreshData(Context context) {
        JniLib1589366039.cV(new Object[]{this, context, 924});
    }

    /**
     * 更新LoginState
     */
    public void updateLoginState(Context context, boolean locked) {
        JniLib1589366039.cV(new Object[]{this, context, locked, 911});
    }

    /**
     * 获取OpenId
     */
    public String getOpenId(Context context) {
        return (String) JniLib1589366039.cL(new Object[]{this, context, 912});
    }

    public void clearData(Context context) {
        JniLib1589366039.cV(new Object[]{this, context, 913});
    }

    /**
     * 获取全局数据
     */ 
    public synchronized GlobalData getGlobalData(Context context) {
        return (GlobalData) JniLib1589366039.cL(new Object[]{this, context, 914});
    }

   
    /**
     * 获取初始化数据
     */
     public synchronized InitData getInitData(Context context) {
        return (InitData) JniLib1589366039.cL(new Object[]{this, context, 915});
    }

    /**
     * 获取UserData
     */
    public synchronized UserData getUserData(Context context) {
        return (UserData) JniLib1589366039.cL(new Object[]{this, context, 916});
    }

    /**
     * 保存状态
     */
     synchronized void saveState(Context context) {
        JniLib1589366039.cV(new Object[]{this, context, 917});
    }

    /**
     * 判断SDK是否已经初始化过
     */
    public boolean isInitialized(Context context) {
        return JniLib1589366039.cZ(new Object[]{this, context, 918});
    }

    /**
     * 判断用户是否已经登录
     */
    public boolean isLoggedIn(Context context) {
        return JniLib1589366039.cZ(new Object[]{this, context, 919});
    }

    /**
     * 重设SDK状态
     */
    public void resetState(Context context) {
        JniLib1589366039.cV(new Object[]{this, context, 920});
    }

    public synchronized void flushData(Context context) {
        JniLib1589366039.cV(new Object[]{this, context, 921});
    }
}
