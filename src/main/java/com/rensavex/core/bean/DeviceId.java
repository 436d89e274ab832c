/*
 * Holds an OAID string. toString prints it quoted, for example DeviceId{oaid='abc'}, or shows null
 * when it is unset.
 */
package com.rensavex.core.bean;

/**
 * 设备标识（OAID）
 */
public class DeviceId {
    private String oaid;

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    @Override
    public String toString() {
        return "DeviceId{oaid='" + oaid + "'}";
    }
}
