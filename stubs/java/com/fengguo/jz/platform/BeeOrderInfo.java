package com.fengguo.jz.platform;

/**
 * Stand-in for the Bee platform SDK (sign-in, real-name and billing service): an order to pay.
 */
public class BeeOrderInfo {
    private String orderId;
    private int amount;
    private String customData;
    private String gameId;
    private String gameRoleId;
    private String productId;
    private String productName;
    private String productDesc;
    private String serverId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameRoldId(String gameRoleId) {
        this.gameRoleId = gameRoleId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    @Override
    public String toString() {
        return "order " + orderId + " amount " + amount + " product " + productId + " " + productName + " "
                + productDesc + " game " + gameId + " role " + gameRoleId + " server " + serverId + " " + customData;
    }
}
