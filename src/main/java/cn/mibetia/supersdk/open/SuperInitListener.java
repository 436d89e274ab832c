package cn.mibetia.supersdk.open;

/**
 * 初始化回调
 */
public interface SuperInitListener {

    /**
     * Called once initialisation has succeeded.
     */
    void onSuccess();

    /**
     * msg describes why initialisation failed.
     */
    void onFail(String msg);
}
