/*
 * Contract for payment extras: an extend parameter, an openid, a pay-extra string and a getUn
 * lookup by index.
 */
package cn.mibetia.supersdk.http;

public interface PayExtras {
	public String getExtendparam();
	public void setExtendparam(String extendparam);
	public String getOpenid();
	public void setOpenid(String openid);
	public String getUn(int index);
	public String getPayExtr();
	public void setPayExtr(String payExtr);
}
