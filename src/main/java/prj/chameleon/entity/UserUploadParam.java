/*
 * A plain bean the game fills and hands to uploadUserData once per role event; the setters store
 * whatever they are given, with no range checks.
 */
package prj.chameleon.entity;

/**
 * Role data the game uploads; actionType tells the event (1 enter server, 2 create role, 3 level up).
 */
public class UserUploadParam {

    /**
     * XiandoufaxingChannelAPITest expects 1, 2 and 3 to reach the SDK as the _id values
     * enterServer, createRole and levelUp, in that order, and 4 to send nothing at all.
     */
    private int actionType;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * ExampleGame sets this equal to the action type, so its three uploads carry levels 1, 2 and
     * 3.
     */
    private int roleLevel;
    private String partyName;
    /**
     * Unlike the levels, a string, so the game passes it as text such as "100".
     */
    private String balance;
    private int vipLevel;
    /**
     * Both stay 0 when the game does not set them; neither ExampleGame nor the test sets them.
     */
    private long roleCreateTime;
    private long roleUpdateTime;

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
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

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public long getRoleUpdateTime() {
        return roleUpdateTime;
    }

    public void setRoleUpdateTime(long roleUpdateTime) {
        this.roleUpdateTime = roleUpdateTime;
    }
}
