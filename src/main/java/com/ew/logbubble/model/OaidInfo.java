/*
 * Plain mutable holder for four identifier strings, set together by the constructor and one at a
 * time by the setters, with no validation, so any of them may be null.
 */
package com.ew.logbubble.model;

public class OaidInfo {

    public String oaId;
    public String udId;
    public String vaId;
    public String aaId;

    public OaidInfo( String oaId,  String udId,  String vaId,  String aaId) {
        this.oaId = oaId;
        this.udId = udId;
        this.vaId = vaId;
        this.aaId = aaId;
    }


    public String getAaId() {
        return aaId;
    }

    public String getOaId() {
        return oaId;
    }

    public String getUdId() {
        return udId;
    }

    public String getVaId() {
        return vaId;
    }

    @Override
    public String toString() {
        // Labels the output DeviceId and quotes each value; a null field prints as null inside the
        // quotes.
        return "DeviceId{" +
                "oaId='" + oaId + '\'' +
                ", udId='" + udId + '\'' +
                ", vaId='" + vaId + '\'' +
                ", aaId='" + aaId + '\'' +
                '}';
    }



    public void setAaId(String aaId) {
        this.aaId = aaId;
    }

    public void setOaId(String oaId) {
        this.oaId = oaId;
    }

    public void setUdId(String udId) {
        this.udId = udId;
    }

    public void setVaId(String vaId) {
        this.vaId = vaId;
    }
}
