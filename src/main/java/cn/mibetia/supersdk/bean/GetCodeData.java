/*
 * Wraps one validateCode string with a getter, a setter and a toString that prints it quoted.
 */
package cn.mibetia.supersdk.bean;

/**
 * 验证码
 */
public class GetCodeData {

    private String validateCode;

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    @Override
    public String toString() {
        return "GetCodeData{" +
                "validateCode='" + validateCode + '\'' +
                '}';
    }
}
