/*
 * Public-field holder for one game: its date, opponent, game type and home flag.
 */
package com.elritec.base.models.team.api.response;

public class GameResponse {
    public String date;
    public String gameId;
    public int gameType;
    public boolean isHome;
    public String opponent;
}
