/*
 * Lists the two channel kinds, OWN and THIRD, as an enum.
 */
package cn.mibetia.supersdk.channel.open;

/**
 * 渠道类型
 */
public enum ChannelType {
    OWN, THIRD
}
