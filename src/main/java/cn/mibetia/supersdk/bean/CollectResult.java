/*
 * Wraps a single message string with a getter, a setter and a toString that prints it quoted.
 */
package cn.mibetia.supersdk.bean;

/**
 * 角色数据上报结果
 */
public class CollectResult {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "CollectResult{" +
                "message='" + message + '\'' +
                '}';
    }
}
