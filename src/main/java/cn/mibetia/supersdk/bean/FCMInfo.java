package cn.mibetia.supersdk.bean;

import com.bangcle.andJni.JniLib1589366039;

import java.io.Serializable;

public class FCMInfo  implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private boolean verified;
	private boolean adult;
	private boolean tourist;
	private String openId;
	private String title;
	private String message;
	private int age;

	public void setVerified(boolean verified) {
		JniLib1589366039.cV(new Object[]{this, verified, 277});
	}

	public int getAge() {
		return JniLib1589366039.cI(new Object[]{this, 278});
	}

	public String getMessage() {
		return (String)JniLib1589366039.cL(new Object[]{this, 279});
	}

	public boolean isAdult() {
		return JniLib1589366039.cZ(new Object[]{this, 280});
	}

	public boolean isVerified() {
		return JniLib1589366039.cZ(new Object[]{this, 281});
	}

	public void setAdult(boolean adult) {
		JniLib1589366039.cV(new Object[]{this, adult, 282});
	}

	public String getOpenId() {
		return (String)JniLib1589366039.cL(new Object[]{this, 283});
	}

	public String getTitle() {
		return (String)JniLib1589366039.cL(new Object[]{this, 284});
	}

	public void setAge(int age) {
		JniLib1589366039.cV(new Object[]{this, age, 285});
	}

	public boolean isTourist() {
		return JniLib1589366039.cZ(new Object[]{this, 286});
	}

	public void setOpenId(String openId) {
		JniLib1589366039.cV(new Object[]{this, openId, 287});
	}

	public void setTitle(String title) {
		JniLib1589366039.cV(new Object[]{this, title, 288});
	}

	public void setTourist(boolean tourist) {
		JniLib1589366039.cV(new Object[]{this, tourist, 289});
	}

	@Override
	public String toString() {
		return (String)JniLib1589366039.cL(new Object[]{this, 290});
	}

	public void setMessage(String message) {
		JniLib1589366039.cV(new Object[]{this, message, 291});
	}
}
