/*
 * A plain holder filled through its setters and read only through toString, which puts all five
 * fields on one line; a field never set prints as null. Money and ids are kept as strings, so no
 * number formatting or rounding happens here.
 */
package com.melvetro.unisdk.data;

/**
 * An order the SDK server accepted, as handed to the ad report.
 */
public class ChannelPayDataResult {
    private String accountId;
    private String money;
    private String roleId;
    private String serverId;
    private String uniOrderId;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setUniOrderId(String uniOrderId) {
        this.uniOrderId = uniOrderId;
    }

    @Override
    public String toString() {
        return "order " + uniOrderId + " money " + money + " account " + accountId + " role " + roleId
                + " server " + serverId;
    }
}
