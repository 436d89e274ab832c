/*
 * Carries plugin update details (an id, whether an update is needed, a tips text and a URL), which
 * are filled in only through setters.
 */
package com.rensavex.core.bean;

/**
 * 插件更新信息
 */
public class PluginUpdateData {
    private int cid;
    private boolean needUpdate;
    private String tips;
    private String url;

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
