/*
 * Contract for objects that carry a packet id string and an attached object of any type.
 */
package cn.mibetia.supersdk.http;

public interface PacketInfo {
	public String getPacketid();
	public void setPacketid(String packetid);
	public Object getObject();
	public void setObj(Object obj);
}
