package cn.mibetia.supersdk.bean;

/**
 * 角色数据上报结果
 */
public class CollectResult {

    private int flag;
    private String message;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "CollectResult{" +
                "flag=" + flag +
                ", message='" + message + '\'' +
                '}';
    }
}
