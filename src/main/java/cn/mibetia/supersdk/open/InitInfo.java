/*
 * Holds the start-up settings that RensaVexChannel.init passes to the channel SDK: app id, sign
 * key, packet id and a debug switch.
 */
package cn.mibetia.supersdk.open;

/**
 * 初始化参数
 */
public class InitInfo {

    /**
     * init passes this value twice, in two separate argument positions of the SDK call.
     */
    private String appId;
    private String signKey;
    private String packetid;
    /**
     * init turns this into an int for the SDK: true becomes 0 and false becomes 1.
     */
    private boolean debug;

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

    public String getPacketid() {
        return packetid;
    }

    public void setPacketid(String packetid) {
        this.packetid = packetid;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    public String toString() {
        return "InitInfo{" +
                "appId='" + appId + '\'' +
                ", signKey='" + signKey + '\'' +
                ", packetid='" + packetid + '\'' +
                ", debug=" + debug +
                '}';
    }
}
