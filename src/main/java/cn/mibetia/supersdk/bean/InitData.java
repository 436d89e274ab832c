/*
 * Carries init settings as a serializable bean: key strings, the interface URL and link id, an
 * update flag, URL and tip, two feature switches, a float rate and an int log flag. Values are
 * stored as given, with no range checks. A new instance holds nulls, zeros and false until its
 * setters run. GlobalData holds one and hands it out through getKeyConfig.
 */
package cn.mibetia.supersdk.bean;

import java.io.Serializable;

/**
 * 初始化数据
 */
public class InitData implements Serializable {

    /**
     * GlobalData serializes this object as one of its fields, so changing this value makes earlier
     * serialized data unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String encryptKey;
    private String keySource;
    private String interfaceUrl;
    private String linkId;
    /**
     * Stored as a plain int that is given no meaning here; a new instance reads 0.
     */
    private int updateFlag;
    private String updateUrl;
    private String updateTip;
    private boolean fcmEnabled;
    private boolean nativePayEnabled;
    /**
     * A float, so toString prints it with a decimal point, e.g. rate=1.0 for a value of 1.
     */
    private float rate;
    private int logFlag;

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public String getKeySource() {
        return keySource;
    }

    public void setKeySource(String keySource) {
        this.keySource = keySource;
    }

    public String getInterfaceUrl() {
        return interfaceUrl;
    }

    public void setInterfaceUrl(String interfaceUrl) {
        this.interfaceUrl = interfaceUrl;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public int getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateTip() {
        return updateTip;
    }

    public void setUpdateTip(String updateTip) {
        this.updateTip = updateTip;
    }

    public boolean isFcmEnabled() {
        return fcmEnabled;
    }

    public void setFcmEnabled(boolean fcmEnabled) {
        this.fcmEnabled = fcmEnabled;
    }

    public boolean isNativePayEnabled() {
        return nativePayEnabled;
    }

    public void setNativePayEnabled(boolean nativePayEnabled) {
        this.nativePayEnabled = nativePayEnabled;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public int getLogFlag() {
        return logFlag;
    }

    public void setLogFlag(int logFlag) {
        this.logFlag = logFlag;
    }

    @Override
    public String toString() {
        // Prints every field, encryptKey included, with strings quoted and numbers and flags bare.
        return "InitData{" +
                "encryptKey='" + encryptKey + '\'' +
                ", keySource='" + keySource + '\'' +
                ", interfaceUrl='" + interfaceUrl + '\'' +
                ", linkId='" + linkId + '\'' +
                ", updateFlag=" + updateFlag +
                ", updateUrl='" + updateUrl + '\'' +
                ", updateTip='" + updateTip + '\'' +
                ", fcmEnabled=" + fcmEnabled +
                ", nativePayEnabled=" + nativePayEnabled +
                ", rate=" + rate +
                ", logFlag=" + logFlag +
                '}';
    }
}
