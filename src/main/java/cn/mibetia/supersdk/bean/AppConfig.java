package cn.mibetia.supersdk.bean;

/**
 * 应用配置
 */
public class AppConfig {

    private String appId;
    private String packetId;
    private boolean debug;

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

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    public String toString() {
        return "AppConfig{" +
                "appId='" + appId + '\'' +
                ", packetId='" + packetId + '\'' +
                ", debug=" + debug +
                '}';
    }
}
