/*
 * Describes one purchase request from the game: price, role, product and order fields.
 * RensaVexChannel.pay reads only price, serverId and productName from it. The order reference that
 * pay forwards comes from PayManager, not from this object.
 */
package cn.mibetia.supersdk.open;

/**
 * 支付参数
 */
public class PayInfo {

    /**
     * pay casts this to int before use, which drops any fraction: 6.5 becomes 6 and 0.99 becomes
     * 0.
     */
    private float price;
    private String serverId;
    private String roleId;
    private String roleName;
    private String productId;
    private String productName;
    /**
     * Defaults to 0 when never set; pay does not forward it to the channel SDK.
     */
    private int productNumber;
    private String customInfo;
    /**
     * Defaults to null; the channel pay call takes its order reference from
     * PayManager.getChannelPayInfo, not from this field.
     */
    private String order;
    private String extend;

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(int productNumber) {
        this.productNumber = productNumber;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    @Override
    public String toString() {
        // Strings are quoted and the float prints through string concatenation, so a price set to
        // 6 shows as price=6.0.
        return "PayInfo{" +
                "price=" + price +
                ", serverId='" + serverId + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productNumber=" + productNumber +
                ", customInfo='" + customInfo + '\'' +
                ", order='" + order + '\'' +
                ", extend='" + extend + '\'' +
                '}';
    }
}
