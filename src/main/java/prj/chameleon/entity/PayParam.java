/*
 * A plain bean the game fills through its setters and hands to buy; nothing is checked here, so an
 * unset int stays 0 and an unset string stays null, as ExampleGame leaves the server and role
 * fields unset.
 */
package prj.chameleon.entity;

/**
 * What the game pays for: the amount in fen (cents), the product, its order and the paying role.
 */
public class PayParam {

    /**
     * In fen, so 650 is 6.50 in the main unit; the test expects 650 with a config rate of 10 to
     * reach the SDK as count 65, that is 650 / 10.
     */
    private int realPayMoney;
    private String payInfo;
    private String productName;
    private String orderId;
    private String serverId;
    private String roleId;
    private String roleName;

    public int getRealPayMoney() {
        return realPayMoney;
    }

    public void setRealPayMoney(int realPayMoney) {
        this.realPayMoney = realPayMoney;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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
}
