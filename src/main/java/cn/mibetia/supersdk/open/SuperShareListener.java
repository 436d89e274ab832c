package cn.mibetia.supersdk.open;

/**
 * 分享回调
 */
public interface SuperShareListener {

    void onSuccess();

    /**
     * msg describes why sharing failed.
     */
    void onFail(String msg);

    void onCancel();
}
