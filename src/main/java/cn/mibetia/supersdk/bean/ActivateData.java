/*
 * Holds two strings, content and linkId, with plain accessors and no checks, plus a toString that
 * prints both in quotes.
 */
package cn.mibetia.supersdk.bean;

/**
 * 激活的初始化信息
 */
public class ActivateData {

    private String content;
    private String linkId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    /**
     * A field that was never set prints as null inside the quotes, e.g. content='null'.
     */
    @Override
    public String toString() {
        return "ActivateData{" +
                "content='" + content + '\'' +
                ", linkId='" + linkId + '\'' +
                '}';
    }
}
