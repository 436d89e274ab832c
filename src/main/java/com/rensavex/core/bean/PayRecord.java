/*
 * A Parcelable record of four strings (status, amount, order number and date) that Android can
 * pass between components. writeToParcel and the Parcel constructor must handle the fields in the
 * same order, and CREATOR is the hook Android calls to rebuild instances from a Parcel.
 */
package com.rensavex.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayRecord implements Parcelable {

    public static final Parcelable.Creator<PayRecord> CREATOR = new Parcelable.Creator<PayRecord>() {
        @Override
        public PayRecord createFromParcel(Parcel source) {
            PayRecord packet = new PayRecord(source);
            return packet;
        }

        @Override
        public PayRecord[] newArray(int size) {
            // Returns an array of nulls of the requested size, which is what
            // Parcelable.Creator.newArray must return.
            return new PayRecord[size];
        }
    };
    private String status;//状态
    /**
     * amount is kept as text; nothing here parses it, so arithmetic on it needs a parse step in
     * the caller.
     */
    private String amount;//金额
    private String orderNum;
    private String date;

    public PayRecord() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them. Reordering either side
     * without the other shifts every value; for example, the amount text would land in status.
     */
    protected PayRecord(Parcel source) {
        status = source.readString();
        amount = source.readString();
        orderNum = source.readString();
        date = source.readString();
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "PayRecord{" +
                "status='" + status + '\'' +
                ", amount='" + amount + '\'' +
                ", orderNum='" + orderNum + '\'' +
                ", date='" + date + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings and no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(amount);
        dest.writeString(orderNum);
        dest.writeString(date);
    }
}
