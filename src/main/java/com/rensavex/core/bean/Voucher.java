/*
 * A Parcelable voucher made of an int state and type plus string id, title, bill, balance, payment
 * tip and expiration. The STATE_0 to STATE_2 constants name state values, but setState accepts any
 * int. Rebuilding through CREATOR depends on the Parcel constructor reading fields in the same
 * order as writeToParcel writes them.
 */
package com.rensavex.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Voucher implements Parcelable {

    public static final Parcelable.Creator<Voucher> CREATOR = new Parcelable.Creator<Voucher>() {
        @Override
        public Voucher createFromParcel(Parcel source) {
            Voucher v = new Voucher(source);
            return v;
        }

        @Override
        public Voucher[] newArray(int size) {
            return new Voucher[size];
        }
    };

    //券状态
    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    /**
     * Not limited to STATE_0, STATE_1 or STATE_2; any int passed to setState is stored and
     * parceled unchanged.
     */
    private int state;//券状态
    private int type;//券类型
    private String voucherId;
    private String title;
    /**
     * bill and balance are text, not numbers, and nothing here parses or compares them.
     */
    private String bill;
    /**
     * expiration is declared before balance but is parceled last, after payInfoTip, and both
     * parcel methods keep that order.
     */
    private String expiration;//失效期限
    private String balance;//券余额
    private String payInfoTip;

    public Voucher() {
    }

    /**
     * Reads the two ints first, then voucherId, title, bill, balance, payInfoTip and expiration,
     * the same order writeToParcel uses. If expiration were read right after bill, it would
     * receive the balance text and every later field would shift.
     */
    protected Voucher(Parcel source) {
        state = source.readInt();
        type = source.readInt();
        voucherId = source.readString();
        title = source.readString();
        bill = source.readString();
        balance = source.readString();
        payInfoTip = source.readString();
        expiration = source.readString();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String orderId) {
        this.voucherId = orderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBill() {
        return bill;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPayInfoTip() {
        return payInfoTip;
    }

    public void setPayInfoTip(String payInfoTip) {
        this.payInfoTip = payInfoTip;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    @Override
    public String toString() {
        return "Voucher{" +
                "state=" + state +
                ", type=" + type +
                ", voucherId='" + voucherId + '\'' +
                ", title='" + title + '\'' +
                ", bill='" + bill + '\'' +
                ", balance='" + balance + '\'' +
                ", payInfoTip='" + payInfoTip + '\'' +
                ", expiration='" + expiration + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ints before the strings; any added or reordered field must be mirrored exactly in
     * the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(state);
        dest.writeInt(type);
        dest.writeString(voucherId);
        dest.writeString(title);
        dest.writeString(bill);
        dest.writeString(balance);
        dest.writeString(payInfoTip);
        dest.writeString(expiration);
    }
}
