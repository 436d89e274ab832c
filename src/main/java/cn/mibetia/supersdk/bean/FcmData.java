/*
 * Groups an int interval, four boolean flags, an int age and title and message strings into one
 * mutable bean. There are no cross-field checks, so verified, adult and age can disagree unless
 * the caller of the setters keeps them consistent.
 */
package cn.mibetia.supersdk.bean;

/**
 * 防沉迷数据
 */
public class FcmData {

    /**
     * No unit is fixed here; the value is stored and returned as given and defaults to 0.
     */
    private int interval;
    private boolean verified;
    private boolean adult;
    private int age;
    private boolean tourist;
    /**
     * Defaults to false on a new instance, like the other booleans, so an unfilled bean reads as
     * not allowed.
     */
    private boolean allow;
    private String title;
    private String message;

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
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

    public boolean isTourist() {
        return tourist;
    }

    public void setTourist(boolean tourist) {
        this.tourist = tourist;
    }

    public boolean isAllow() {
        return allow;
    }

    public void setAllow(boolean allow) {
        this.allow = allow;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Numbers and booleans print bare and the two strings quoted, e.g. interval=0, allow=false,
     * title='null' for a new instance.
     */
    @Override
    public String toString() {
        return "FcmData{" +
                "interval=" + interval +
                ", verified=" + verified +
                ", adult=" + adult +
                ", age=" + age +
                ", tourist=" + tourist +
                ", allow=" + allow +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
