/*
 * Keeps the SDK's settings and state in one serializable object: the app id, sign key and packet
 * id, a debug flag, the init URL and two state flags, plus the InitData, UserData and PayListData
 * beans. The three nested types also implement Serializable, so the whole graph can be written out
 * together. getKeyConfig is the only accessor with logic, and it never returns null.
 */
package cn.mibetia.supersdk.bean;

import java.io.Serializable;

/**
 * 全局数据
 */
public class GlobalData implements Serializable {

    /**
     * Changing this makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String appId;
    private String signKey;
    private String packetId;
    private boolean debug;
    private String initUrl;
    /**
     * initSuc and loginLocked start false on a new instance and change only through their setters.
     */
    private boolean initSuc;
    private boolean loginLocked;
    private InitData initData;
    private UserData userData;
    private PayListData payListData;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getInitUrl() {
        return initUrl;
    }

    public void setInitUrl(String initUrl) {
        this.initUrl = initUrl;
    }

    public boolean isInitSuc() {
        return initSuc;
    }

    public void setInitSuc(boolean initSuc) {
        this.initSuc = initSuc;
    }

    public boolean isLoginLocked() {
        return loginLocked;
    }

    public void setLoginLocked(boolean loginLocked) {
        this.loginLocked = loginLocked;
    }

    public InitData getInitData() {
        return initData;
    }

    public void setInitData(InitData initData) {
        this.initData = initData;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    public PayListData getPayListData() {
        return payListData;
    }

    public void setPayListData(PayListData payListData) {
        this.payListData = payListData;
    }

    /**
     * 请求密钥配置（来自初始化数据）
     */
    public InitData getKeyConfig() {
        // When initData is null, this returns a fresh empty InitData on every call, so values set
        // on that object are not kept. Callers always get a non-null object, with its fields at
        // their defaults in that case.
        return initData != null ? initData : new InitData();
    }

    @Override
    public String toString() {
        // Nested beans print through their own toString; a null one prints as, e.g.,
        // initData=null.
        return "GlobalData{" +
                "appId='" + appId + '\'' +
                ", signKey='" + signKey + '\'' +
                ", packetId='" + packetId + '\'' +
                ", debug=" + debug +
                ", initUrl='" + initUrl + '\'' +
                ", initSuc=" + initSuc +
                ", loginLocked=" + loginLocked +
                ", initData=" + initData +
                ", userData=" + userData +
                ", payListData=" + payListData +
                '}';
    }
}
