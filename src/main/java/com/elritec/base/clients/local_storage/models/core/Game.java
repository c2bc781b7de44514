/*
 * ORMLite entity for one game row, keyed by gameId and linked to a Team, that can also travel
 * between Android components as a Parcelable. The date is stored as a string and is parsed lazily
 * into a cached Date by getDate. writeToParcel and the private Parcel constructor must handle
 * fields in the same order. The parcel carries the parsed date as epoch millis but does not carry
 * the team.
 */
package com.elritec.base.clients.local_storage.models.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.utilities.FormatUtility;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable
public class Game extends DatabaseResource<Game, String> implements Parcelable {
    public static class Columns {
        public static final String GAME_ID = "game_id";
        public static final String FOREIGN_TEAM_ID = "team_id";
        public static final String DATE = "date";
        public static final String OPPONENT = "opponent";
        public static final String IS_HOME = "is_home";
        public static final String GAME_TYPE = "game_type";
    }

    @DatabaseField(columnName = Columns.GAME_ID, id = true)
    public String gameId;

    /**
     * Foreign reference without auto-refresh, so ORMLite fills only the team's id when it loads a
     * Game. The team is not written to the parcel, so a Game read back from a parcel has team
     * null.
     */
    @DatabaseField(columnName = Columns.FOREIGN_TEAM_ID, foreign = true)
    public Team team;

    @DatabaseField(columnName = Columns.DATE)
    public String date;

    @DatabaseField(columnName = Columns.OPPONENT)
    public String opponent;

    @DatabaseField(columnName = Columns.IS_HOME)
    public Boolean isHome;

    @DatabaseField(columnName = Columns.GAME_TYPE)
    public int gameType;

    private Date parsedDate;

    public Game() {// Empty for ORM lite
    }

    private Game(Parcel in) {
        gameId = in.readString();
        date = in.readString();
        opponent = in.readString();
        // readValue pairs with writeValue, so a null isHome survives the round trip.
        isHome = (Boolean) in.readValue(Boolean.class.getClassLoader());
        gameType = in.readInt();
        long time = in.readLong();
        // -1 is the value written when the date had not been parsed yet; getDate then parses the
        // string again.
        parsedDate = time == -1 ? null : new Date(time);
    }

    public Date getDate() {
        if (parsedDate != null) {
            return parsedDate;
        }

        parsedDate = FormatUtility.iso8601StringToDate(date);

        return parsedDate;
    }

    public static Creator<Game> CREATOR = new Creator<Game>() {
        @Override
        public Game createFromParcel(Parcel in) {
            return new Game(in);
        }

        @Override
        public Game[] newArray(int size) {
            return new Game[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gameId);
        dest.writeString(date);
        dest.writeString(opponent);
        dest.writeValue(isHome);
        dest.writeInt(gameType);
        dest.writeLong(parsedDate != null ? parsedDate.getTime() : -1);
    }
}
