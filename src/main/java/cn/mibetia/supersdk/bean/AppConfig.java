/*
 * Mutable holder for three string ids, appId, packetId and channelId, each with a plain getter and
 * setter and no validation. toString prints all three for logging.
 */
package cn.mibetia.supersdk.bean;

/**
 * 应用配置
 */
public class AppConfig {

    private String appId;
    private String packetId;
    private String channelId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * A field that was never set shows as 'null', e.g. appId='null' on a new instance.
     */
    @Override
    public String toString() {
        return "AppConfig{" +
                "appId='" + appId + '\'' +
                ", packetId='" + packetId + '\'' +
                ", channelId='" + channelId + '\'' +
                '}';
    }
}
