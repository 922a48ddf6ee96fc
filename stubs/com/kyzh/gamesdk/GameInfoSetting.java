/*
 * Stand-in for the channel's SDK (com.kyzh.gamesdk), a sign-in and billing service that cannot be
 * had here. Plain: it keeps what it is given and answers from that; pay answers unpaid unless a
 * test's own call sets it paid.
 */
package com.kyzh.gamesdk;

public class GameInfoSetting {
    private final String gameId;
    private final String gameKey;
    private final String payKey;

    public GameInfoSetting(String gameId, String gameKey, String payKey) {
        this.gameId = gameId;
        this.gameKey = gameKey;
        this.payKey = payKey;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameKey() {
        return gameKey;
    }
}
