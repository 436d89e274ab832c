/*
 * Holds four int amounts, balance, genBalance, firstSave and saveAmt, each stored as set and zero
 * by default; toString prints them bare.
 */
package cn.mibetia.supersdk.channel.open;

/**
 * 应用宝余额
 */
public class TxBalance {

    /**
     * Ints, so the values are whole numbers; no unit is fixed in this class.
     */
    private int balance;
    private int genBalance;
    private int firstSave;
    private int saveAmt;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getGenBalance() {
        return genBalance;
    }

    public void setGenBalance(int genBalance) {
        this.genBalance = genBalance;
    }

    public int getFirstSave() {
        return firstSave;
    }

    public void setFirstSave(int firstSave) {
        this.firstSave = firstSave;
    }

    public int getSaveAmt() {
        return saveAmt;
    }

    public void setSaveAmt(int saveAmt) {
        this.saveAmt = saveAmt;
    }

    @Override
    public String toString() {
        return "TxBalance{" +
                "balance=" + balance +
                ", genBalance=" + genBalance +
                ", firstSave=" + firstSave +
                ", saveAmt=" + saveAmt +
                '}';
    }
}
