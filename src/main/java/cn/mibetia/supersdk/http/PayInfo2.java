/*
 * Contract for a payment object holding an object of any type, a custom info string and a product
 * count.
 */
package cn.mibetia.supersdk.http;

public interface PayInfo2 {
	public Object getObject();
	public void setObject(Object object);
	public String getCutsomInfo();
	public void setCutsomInfo(String cutsomInfo);
	public void setProductNumber(int number);
}
