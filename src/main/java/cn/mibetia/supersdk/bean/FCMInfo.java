/*
 * Serializable holder for a player's verification status: the verified, adult and tourist flags,
 * the age, the openId, and the title and message to display. It has only getters, setters and a
 * toString that prints every field. Nothing is validated, so the age and the strings are stored
 * exactly as given.
 */
package cn.mibetia.supersdk.bean;

import java.io.Serializable;

public class FCMInfo  implements Serializable{
	/**
	 * A fixed version id, so serialized instances stay readable as long as the fields remain
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	private boolean verified;
	private boolean adult;
	private boolean tourist;
	private String openId;
	private String title;
	private String message;
	private int age;

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

	public int getAge() {
		return age;
	}

	public String getMessage() {
		return message;
	}

	public boolean isAdult() {
		return adult;
	}

	public boolean isVerified() {
		return verified;
	}

	public void setAdult(boolean adult) {
		this.adult = adult;
	}

	public String getOpenId() {
		return openId;
	}

	public String getTitle() {
		return title;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public boolean isTourist() {
		return tourist;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTourist(boolean tourist) {
		this.tourist = tourist;
	}

	@Override
	public String toString() {
		return "FCMInfo{verified=" + verified + ", adult=" + adult + ", tourist=" + tourist + ", openId='" + openId
				+ "', title='" + title + "', message='" + message + "', age=" + age + '}';
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
