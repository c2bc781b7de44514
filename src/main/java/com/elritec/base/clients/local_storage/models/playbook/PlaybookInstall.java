/*
 * Holds one install as an ORMLite row keyed by installId. Its descriptive columns are plain
 * strings, the date and user fields included, and its four content lists are each stored as a
 * Java-serialized blob. installPlayCardGroups also carries a Gson name mapping, so its JSON key
 * differs from both the field name and its column name. athleteViews exists only in memory: it has
 * no @DatabaseField, the constructor creates it empty, and equals, hashCode and toString all
 * ignore it.
 */
package com.elritec.base.clients.local_storage.models.playbook;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;
import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.playbook.models.InstallPlayCard;
import com.elritec.base.clients.playbook.models.InstallPlayCardGroup;
import com.elritec.base.clients.playbook.models.PermittedPlayCardUser;
import com.elritec.base.utilities.MutablePair;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.LinkedHashMap;

@SuppressWarnings("FieldCanBeLocal")
@DatabaseTable
public class PlaybookInstall extends DatabaseResource<PlaybookInstall, String> {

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
        public static final String ALL_INSTALL_PLAYCARD_IDS = "all_install_playcard_ids";
        public static final String INSTALL_PLAYCARDS = "install_playcards";
        public static final String INSTALL_PLAYCARD_GROUPS = "install_playcard_groups";
        public static final String PERMITTED_USERS = "permitted_users";
    }

    public static final String TABLE_NAME = "playbookinstall";

    // Info
    @DatabaseField(columnName = Columns.INSTALL_ID, id = true)
    public String installId;

    @DatabaseField(columnName = Columns.TEAM_ID)
    public String teamId;

    @DatabaseField(columnName = Columns.NAME)
    public String name;

    @DatabaseField(columnName = Columns.INSTALL_DESCRIPTION)
    public String installDescription;

    @DatabaseField(columnName = Columns.TYPE)
    public String type;

    /**
     * The dates are stored as text, so the database compares and sorts them as strings; ordering
     * by date works only if the stored format sorts the same way lexically.
     */
    @DatabaseField(columnName = Columns.DATE_CREATED)
    public String dateCreated;

    @DatabaseField(columnName = Columns.DATE_LAST_MODIFIED)
    public String dateLastModified;

    @DatabaseField(columnName = Columns.CREATED_BY)
    public String createdBy;

    @DatabaseField(columnName = Columns.MODIFIED_BY)
    public String modifiedBy;

    // Contents
    @DatabaseField(columnName = Columns.ALL_INSTALL_PLAYCARD_IDS, dataType = DataType.SERIALIZABLE)
    public ArrayList<String> allInstallPlayCardIds;

    /**
     * allInstallPlayCardIds and installPlayCards are separate columns and nothing in this class
     * keeps them in step, so code that edits one must update the other itself.
     */
    @DatabaseField(columnName = Columns.INSTALL_PLAYCARDS, dataType = DataType.SERIALIZABLE)
    public ArrayList<InstallPlayCard> installPlayCards;

    /**
     * The Gson name applies only to JSON: the key installplaycardGroups fills this field, a key
     * spelled like the field name is ignored on read, and ORMLite still uses the
     * install_playcard_groups column.
     */
    @DatabaseField(columnName = Columns.INSTALL_PLAYCARD_GROUPS, dataType = DataType.SERIALIZABLE)
    @SerializedName("installplaycardGroups")
    public ArrayList<InstallPlayCardGroup> installPlayCardGroups;

    /**
     * Like the other serialized lists, every element must be Serializable at runtime or writing
     * the row fails.
     */
    @DatabaseField(columnName = Columns.PERMITTED_USERS, dataType = DataType.SERIALIZABLE)
    public ArrayList<PermittedPlayCardUser> permittedUsers;

    // Other
    public LinkedHashMap<String, MutablePair<Integer, String>> athleteViews;

    /**
     * This public no-argument constructor is also the one ORMLite calls when loading rows. Because
     * athleteViews is not a database field, a loaded install keeps the fresh empty map created
     * here. LinkedHashMap iterates in first-insertion order, and putting an existing key again
     * keeps its place.
     */
    public PlaybookInstall() {
        athleteViews = new LinkedHashMap<>();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PlaybookInstall install = (PlaybookInstall) o;
        // Compares the thirteen persisted fields and leaves out athleteViews, so two installs that
        // differ only in views are equal and collapse to one entry in a HashSet.
        return Objects.equal(installId, install.installId)
                && Objects.equal(teamId, install.teamId)
                && Objects.equal(name, install.name)
                && Objects.equal(installDescription, install.installDescription)
                && Objects.equal(type, install.type)
                && Objects.equal(dateCreated, install.dateCreated)
                && Objects.equal(dateLastModified, install.dateLastModified)
                && Objects.equal(createdBy, install.createdBy)
                && Objects.equal(modifiedBy, install.modifiedBy)
                && Objects.equal(allInstallPlayCardIds, install.allInstallPlayCardIds)
                && Objects.equal(installPlayCards, install.installPlayCards)
                && Objects.equal(installPlayCardGroups, install.installPlayCardGroups)
                && Objects.equal(permittedUsers, install.permittedUsers);
    }

    @Override
    public int hashCode() {
        // Hashes the same thirteen fields as equals, in the same order, so objects that are equal
        // under equals also share a hash.
        return Objects.hashCode(installId, teamId, name, installDescription, type, dateCreated, dateLastModified,
                createdBy, modifiedBy, allInstallPlayCardIds, installPlayCards, installPlayCardGroups, permittedUsers);
    }

    @Override
    public String toString() {
        // athleteViews is not printed, so its contents never appear in logs built from toString.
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

};
