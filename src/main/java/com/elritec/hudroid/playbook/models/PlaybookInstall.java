/*
 * Stores a playbook install as one database row, holding its metadata, permitted users, loose play
 * cards and grouped play cards. The list fields are kept as serialized values. The private
 * no-argument constructor leaves construction to ORMLite and Gson. Three queries walk the loose
 * cards and then each group's cards to derive per-athlete results from the recorded views: a
 * cached view count per permitted user, the number of install cards an athlete has not viewed, and
 * a map of viewed card and group ids.
 */
package com.elritec.hudroid.playbook.models;

import android.support.annotation.NonNull;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;
import com.elritec.hudroid.core.database.AsyncRuntimeExceptionDao;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.hudroid.core.database.DatabaseResource;
import com.elritec.hudroid.core.utilities.MutablePair;
import com.elritec.hudroid.core.utilities.StringUtils;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@DatabaseTable
public class PlaybookInstall extends DatabaseResource<PlaybookInstall, String> {
    /**
     * Column names shared by the field annotations below; renaming one changes the stored schema.
     */
    public static class Columns {
        public static final String INSTALL_ID = "install_id";
        public static final String TEAM_ID = "team_id";
        public static final String NAME = "name";
        public static final String INSTALL_DESCRIPTION = "install_description";
        public static final String TYPE = "type";
        public static final String DATE_CREATED = "date_created";
        public static final String DATE_LAST_MODIFIED = "date_last_modified";
        public static final String CREATED_BY = "created_by";
        public static final String MODIFIED_BY = "modified_by";
        public static final String PERMITTED_USERS = "permitted_users";

        public static final String INSTALL_PLAYCARD_GROUPS = "install_playcard_groups";
        public static final String ALL_INSTALL_PLAYCARD_IDS = "all_install_playcard_ids";
        public static final String INSTALL_PLAYCARDS = "install_playcards";
    }

    public static final String TABLE_NAME = "playbookinstall";
    /**
     * Returns the DAO for this table, keyed by the string install id.
     */
    public static AsyncRuntimeExceptionDao<PlaybookInstall, String> getDao() {
        return DatabaseManager.getDao(PlaybookInstall.class, String.class);
    }

    /**
     * Primary key, which matches the String key type of the DAO above.
     */
    @DatabaseField(id = true, columnName = Columns.INSTALL_ID)
    public String installId;

    @DatabaseField(columnName = Columns.TEAM_ID)
    public String teamId;

    @DatabaseField(columnName = Columns.NAME)
    public String name;

    @DatabaseField(columnName = Columns.INSTALL_DESCRIPTION)
    public String installDescription;

    @DatabaseField(columnName = Columns.TYPE)
    public String type;

    @DatabaseField(columnName = Columns.DATE_CREATED)
    public String dateCreated;

    @DatabaseField(columnName = Columns.DATE_LAST_MODIFIED)
    public String dateLastModified;

    @DatabaseField(columnName = Columns.CREATED_BY)
    public String createdBy;

    @DatabaseField(columnName = Columns.MODIFIED_BY)
    public String modifiedBy;

    /**
     * Stored with DataType.SERIALIZABLE, like the other lists below, so the whole list is written
     * as one serialized value and its elements must be Serializable.
     */
    @DatabaseField(columnName = Columns.PERMITTED_USERS, dataType = DataType.SERIALIZABLE)
    public ArrayList<PermittedPlayCardUser> permittedUsers;

    /**
     * Gson reads this list from the JSON key installplaycardGroups, whose spelling differs from
     * the field name.
     */
    @DatabaseField(columnName = Columns.INSTALL_PLAYCARD_GROUPS, dataType = DataType.SERIALIZABLE)
    @SerializedName("installplaycardGroups")
    public ArrayList<InstallPlayCardGroup> installPlayCardGroups;

    @DatabaseField(columnName = Columns.ALL_INSTALL_PLAYCARD_IDS, dataType = DataType.SERIALIZABLE)
    public ArrayList<String> allInstallPlayCardIds;

    @DatabaseField(columnName = Columns.INSTALL_PLAYCARDS, dataType = DataType.SERIALIZABLE)
    public ArrayList<InstallPlayCard> installPlayCards;

    private PlaybookInstall() {
    }

    /**
     * Resolves the stored type string case-insensitively, so "Offensive" or "offensive" gives
     * OFFENSE; an unknown or null type gives null.
     */
    public PlayType getPlayType() {
        return PlayType.getInstance(type);
    }

    private LinkedHashMap<String, MutablePair<Integer, String>> mAthleteViews;
    /**
     * Computes the cache on the first call only, so later view or user changes show up only after
     * calculateAthleteViews runs again. Returns null while permittedUsers is null.
     */
    public LinkedHashMap<String, MutablePair<Integer, String>> getAthleteInstallViewCount() {
        if (mAthleteViews == null) {
            calculateAthleteViews();
        }
        return mAthleteViews;
    }

    /**
     * Rebuilds the cache from scratch. Each permitted user first gets a count of 0 and a "first
     * last" name, in permittedUsers order, and a repeated user id replaces the earlier entry.
     * Every view on a loose or grouped card then adds one to the viewer's entry, and views by
     * athletes outside permittedUsers are ignored. Repeat views count separately, so two views of
     * one card plus one of another give 3.
     */
    public void calculateAthleteViews() {
        if (permittedUsers == null) return;

        mAthleteViews = new LinkedHashMap<>(permittedUsers.size());
        for (PermittedPlayCardUser user : permittedUsers) {
            String athleteName = String.format("%s %s", user.firstName, user.lastName);
            MutablePair<Integer, String> instance = new MutablePair<>(0, athleteName);
            mAthleteViews.put(user.userId, instance);
        }
        for (InstallPlayCard installPlayCard : installPlayCards) {
            for (PlayCardView view : installPlayCard.views) {
                MutablePair<Integer, String> instance = mAthleteViews.get(view.athleteId);
                if (instance != null) {
                    instance.first = instance.first + 1;
                }
            }
        }
        for (InstallPlayCardGroup cardGroup : installPlayCardGroups) {
            // Groups with a null card list are skipped.
            if (cardGroup.playCards == null) continue;
            for (InstallPlayCard playCard : cardGroup.playCards) {
                for (PlayCardView view : playCard.views) {
                    MutablePair<Integer, String> instance = mAthleteViews.get(view.athleteId);
                    if (instance != null) {
                        instance.first = instance.first + 1;
                    }
                }
            }
        }
    }

    /**
     * The count of install card ids minus the loose and grouped cards this athlete viewed; 5 ids
     * and 2 viewed cards give 3. An empty athlete id or an empty id list gives 0.
     */
    public int getAthleteNewPlaysCount(String athleteId) {
        int athleteViewsCount = 0;
        if (StringUtils.isEmpty(athleteId) || allInstallPlayCardIds.isEmpty()) return athleteViewsCount;
        // The break counts a card at most once for this athlete, however many times they viewed
        // it.
        for (InstallPlayCard installPlayCard : installPlayCards) {
            for (PlayCardView view : installPlayCard.views) {
                if (athleteId.equals(view.athleteId)) {
                    athleteViewsCount++;
                    break;
                }
            }
        }

        // Grouped cards are counted the same way as loose ones, and groups with a null card list
        // are skipped.
        for (InstallPlayCardGroup installPlayCardGroup : installPlayCardGroups) {
            if (installPlayCardGroup.playCards == null) continue;
            for (InstallPlayCard installPlayCard : installPlayCardGroup.playCards) {
                for (PlayCardView view : installPlayCard.views) {
                    if (athleteId.equals(view.athleteId)) {
                        athleteViewsCount++;
                        break;
                    }
                }
            }
        }

        // Viewed cards are counted from the card lists, not matched against the ids. The result
        // therefore relies on allInstallPlayCardIds holding each loose and grouped card exactly
        // once.
        return allInstallPlayCardIds.size() - athleteViewsCount;
    }

    /**
     * Returns a new map whose keys are the card and group ids this athlete has viewed, each mapped
     * to true. Unviewed ids are absent rather than false. Card ids and group ids share one key
     * space.
     */
    @NonNull
    public Map<String, Boolean> getAthleteInstallPlayViews(@NonNull String athleteId) {
        Map<String, Boolean> viewedPlays = new HashMap<>();
        for (InstallPlayCard installPlayCard : installPlayCards) {
            for (PlayCardView view : installPlayCard.views) {
                if (athleteId.equals(view.athleteId)) {
                    viewedPlays.put(installPlayCard.playCardId, true);
                    break;
                }
            }
        }

        for (InstallPlayCardGroup installPlayCardGroup : installPlayCardGroups) {
            if (installPlayCardGroup.playCards == null) continue;
            // One flag per card in the group, all starting false, each set to true when that card
            // has a view by this athlete.
            List<Boolean> groupItemsViewed = new ArrayList<>(Collections.nCopies(installPlayCardGroup.playCards.size(), false));
            for (int i = 0, cardCount = installPlayCardGroup.playCards.size(); i < cardCount; i++) {
                InstallPlayCard installPlayCard = installPlayCardGroup.playCards.get(i);
                for (PlayCardView view : installPlayCard.views) {
                    if (athleteId.equals(view.athleteId)) {
                        viewedPlays.put(installPlayCard.playCardId, true);
                        groupItemsViewed.set(i, true);
                        break;
                    }
                }
            }
            // A group counts as viewed only when all its cards were viewed: flags [true, false]
            // leave it out, [true, true] add its group id. An empty group has no false flag, so it
            // is added.
            if (!groupItemsViewed.contains(false)) {
                viewedPlays.put(installPlayCardGroup.playCardGroupId, true);
            }
        }

        return viewedPlays;
    }

    /**
     * Compares every persisted field, including list contents. The cached view counts are left
     * out, so computing them changes neither equality nor hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlaybookInstall that = (PlaybookInstall) o;
        return Objects.equal(installId, that.installId)
            && Objects.equal(teamId, that.teamId)
            && Objects.equal(name, that.name)
            && Objects.equal(installDescription, that.installDescription)
            && Objects.equal(type, that.type)
            && Objects.equal(dateCreated, that.dateCreated)
            && Objects.equal(dateLastModified, that.dateLastModified)
            && Objects.equal(createdBy, that.createdBy)
            && Objects.equal(modifiedBy, that.modifiedBy)
            && Objects.equal(allInstallPlayCardIds, that.allInstallPlayCardIds)
            && Objects.equal(installPlayCards, that.installPlayCards)
            && Objects.equal(installPlayCardGroups, that.installPlayCardGroups)
            && Objects.equal(permittedUsers, that.permittedUsers);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(installId, teamId,
                                name, installDescription, type,
                                dateCreated, dateLastModified, createdBy, modifiedBy,
                                allInstallPlayCardIds, installPlayCards, installPlayCardGroups,
                                permittedUsers);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("installId", installId)
                .add("teamId", teamId)
                .add("name", name)
                .add("installDescription", installDescription)
                .add("type", type)
                .add("dateCreated", dateCreated)
                .add("dateLastModified", dateLastModified)
                .add("createdBy", createdBy)
                .add("modifiedBy", modifiedBy)
                .add("allInstallPlayCardIds", allInstallPlayCardIds)
                .add("installPlayCards", installPlayCards)
                .add("installPlayCardGroups", installPlayCardGroups)
                .add("permittedUsers", permittedUsers)
                .toString();
    }
}
