/*
 * Describes one payment method by partner and type ids, a name and a float rate. It is
 * serializable because PayListData keeps these objects in its list.
 */
package cn.mibetia.supersdk.bean;

import java.io.Serializable;

/**
 * 支付方式
 */
public class PayType implements Serializable {

    /**
     * Keeping this fixed lets the PayType list inside a serialized GlobalData read back.
     */
    private static final long serialVersionUID = 1L;

    private int partner;
    private int typeId;
    private String name;
    private float rate;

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
}
