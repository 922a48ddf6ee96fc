/*
 * Stand-in for the channel's SDK (com.kyzh.gamesdk), a sign-in and billing service that cannot be
 * had here. Plain: it keeps what it is given and answers from that; pay answers unpaid unless a
 * test's own call sets it paid.
 */
package com.kyzh.gamesdk.bean.info;

/**
 * One account event: 1000 login, 1003 logout, 1007 logout failed.
 */
public class AccountEventResultInfo {
    private final int eventType;
    private final PlayerInfo playerInfo;

    public AccountEventResultInfo(int eventType, PlayerInfo playerInfo) {
        this.eventType = eventType;
        this.playerInfo = playerInfo;
    }

    public int getEventType() {
        return eventType;
    }

    public PlayerInfo getPlayerInfo() {
        return playerInfo;
    }

    public static class PlayerInfo {
        private final String playerId;
        private final String token;

        public PlayerInfo(String playerId, String token) {
            this.playerId = playerId;
            this.token = token;
        }

        public String getPlayerId() {
            return playerId;
        }

        public String getToken() {
            return token;
        }
    }
}
