/*
 * Local network helpers. One scans the device's own interfaces for an IPv4 address without
 * contacting any outside service, and the other names the active connection type.
 */
package com.ew.logbubble.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtils {

    /**
     * IP信息
     */
    public static class IpInfo {
        public String ip;
        public String location;
    }

    /**
     * 本机IP信息, 只读本机网卡, 不访问外部服务: 取第一个非回环IPv4地址, 归属地只能分辨局域网/公网
     */
    public static IpInfo getIpInfo() {
        IpInfo ipInfo = new IpInfo();
        ipInfo.ip = "未知";
        ipInfo.location = "未知";
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Interfaces that are down or are loopback are skipped before their addresses are
                // examined.
                if (!networkInterface.isUp() || networkInterface.isLoopback()) continue;
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        ipInfo.ip = address.getHostAddress();
                        ipInfo.location = address.isSiteLocalAddress() ? "局域网" : "公网";
                        return ipInfo;
                    }
                }
            }
        } catch (Exception e) {
            // 忽略异常
        }
        return ipInfo;
    }

    /**
     * 当前网络类型, 如WIFI、MOBILE, 无连接时为"无网络"
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager is treated the same as having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "无网络";
        return info.getTypeName();
    }
}
