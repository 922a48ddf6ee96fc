/*
 * Stand-in for the channel's SDK (com.kyzh.gamesdk), a sign-in and billing service that cannot be
 * had here. Plain: it keeps what it is given and answers from that; pay answers unpaid unless a
 * test's own call sets it paid.
 */
package com.kyzh.gamesdk.bean.params;

public class GameRoleParams {
    private int reportId;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String power;
    private String serverId;
    private String serverName;

    public int getReportId() {
        return reportId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
