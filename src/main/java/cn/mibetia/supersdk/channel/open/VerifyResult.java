/*
 * Carries the outcome of a verification for one open id: verified and adult flags, an int age, a
 * birthday string and a message. Nothing ties the flags to the age or birthday, so a reader cannot
 * assume they agree.
 */
package cn.mibetia.supersdk.channel.open;

/**
 * 实名认证结果
 */
public class VerifyResult {

    private String openId;
    private boolean verified;
    private boolean adult;
    /**
     * Defaults to 0, as the booleans default to false, so an unfilled result reads as unverified
     * with age 0.
     */
    private int age;
    private String birthday;
    private String message;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isAdult() {
        return adult;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Strings print quoted and numbers and flags bare, e.g. age=0, birthday='null' for a new
        // instance.
        return "VerifyResult{" +
                "openId='" + openId + '\'' +
                ", verified=" + verified +
                ", adult=" + adult +
                ", age=" + age +
                ", birthday='" + birthday + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
