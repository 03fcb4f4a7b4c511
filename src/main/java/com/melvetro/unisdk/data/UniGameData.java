/*
 * Mutable holder for the role the game reports, passed as-is to the channel and the ad report.
 * Setters overwrite without checks, and unset fields stay null. Extra pairs go in a HashMap, where
 * a repeated key replaces the old value. toString prints every field plus that map, e.g. "account
 * a1 role r1 hero level 3 server s1 S1 {}".
 */
package com.melvetro.unisdk.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The player's role as the game last reported it.
 */
public class UniGameData {
    private String accountId;
    private String roleId;
    private String roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;
    private final Map<String, String> data = new HashMap<>();

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setData(String key, String value) {
        data.put(key, value);
    }

    @Override
    public String toString() {
        return "account " + accountId + " role " + roleId + " " + roleName + " level " + roleLevel
                + " server " + serverId + " " + serverName + " " + data;
    }
}
