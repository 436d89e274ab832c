/*
 * A serializable description of one payment option, made of a partner code, a type code, a display
 * name and a float rate, with nested classes of int constants for those codes. Setters accept any
 * int, so the constants are conventions, not enforced values.
 */
package com.rensavex.core.bean;

import java.io.Serializable;

public class PayType implements Serializable {

    private static final long serialVersionUID = 1L;
    private int partner;//平台代号
    private int typeId;//支付方式代号
    private String name;
    private float rate;//比例

    /**
     * Tests the partner field against TypeCode.TYPE_22 (22), so any PayType whose partner is 22
     * qualifies whatever its typeId. payType must be non-null, or getPartner() throws
     * NullPointerException.
     */
    public static boolean isSpecialPartner(PayType payType) {
        return payType.getPartner() == TypeCode.TYPE_22;
    }

    public int getPartner() {
        return partner;
    }

    public void setPartner(int partner) {
        this.partner = partner;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    @Override
    public String toString() {
        return "PayType{" +
                "partner=" + partner +
                ", typeId=" + typeId +
                ", name='" + name + '\'' +
                ", rate=" + rate +
                '}';
    }

    public static class PartnerCode {
        public static final int NONE = 0;//无
        public static final int PARTNER_1 = 1;//支付渠道1
        public static final int PARTNER_2 = 2;//支付渠道2
        public static final int PARTNER_3 = 3;//支付渠道3
    }

    /**
     * TypeCode values are sparse (1, 2, 21, 22, 34, 35, 36, 38), so code must not treat them as
     * contiguous indexes or array positions.
     */
    public static class TypeCode {
        public static final int NONE = 0;//无
        public static final int TYPE_1 = 1;
        public static final int TYPE_2 = 2;
        public static final int TYPE_21 = 21;
        public static final int TYPE_22 = 22;
        public static final int TYPE_34 = 34;
        public static final int TYPE_35 = 35;
        public static final int TYPE_36 = 36;
        public static final int TYPE_38 = 38;
    }
}
