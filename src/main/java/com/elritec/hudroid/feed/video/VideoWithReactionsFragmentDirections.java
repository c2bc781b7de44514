/*
 * Supplies the navigation actions available from this screen. Static factories either forward to
 * the graph-wide factories in NavGraphDirections or build one of four NavDirections objects
 * declared below. Each object keeps its arguments in a private HashMap. A private constructor
 * fills that map and rejects null for required arguments, and chained setters apply the same
 * checks. When navigation runs, getActionId gives the action's resource id and getArguments copies
 * the map into a fresh Bundle, picking putInt, putString, putParcelable or putSerializable by
 * type. equals, hashCode and toString read the same map plus the action id.
 */
package com.elritec.hudroid.feed.video;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.CommunityContentType;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.hudroid.NavGraphDirections;
import com.elritec.hudroid.R;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.feed.models.enums.FollowOrigin;
import com.elritec.hudroid.feed.models.enums.ProfileOrigin;
import com.elritec.hudroid.feed.models.enums.SingleFeedCardType;
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent;

import java.io.Serializable;
import java.util.HashMap;

public class VideoWithReactionsFragmentDirections {
  /**
   * Private, so no instance of the holder ever exists; callers use only the static factories and
   * the nested types.
   */
  private VideoWithReactionsFragmentDirections() {
  }

  /**
   * Forwards all five values unchanged and in the same order, and returns the graph-wide action
   * object as is. No argument is checked here, so any null rejection for the non-null parameters
   * happens inside NavGraphDirections.
   */
  public static NavGraphDirections.ActionGlobalNavHome actionGlobalNavHome(
      @NonNull TimelineType TimelineType, @Nullable FeedUserIdDto FeedUserIdDto,
      @NonNull SingleFeedCardType SingleFeedCardType, @Nullable String singleFeedContentId,
      @Nullable String notFoundErrorMsg) {
    return NavGraphDirections.actionGlobalNavHome(TimelineType,FeedUserIdDto,SingleFeedCardType,singleFeedContentId,notFoundErrorMsg);
  }

  /**
   * Passes the caller's Bundle straight through, including null. Callers can therefore open this
   * destination from here without referring to NavGraphDirections themselves.
   */
  public static NavGraphDirections.ActionGlobalNavMessages actionGlobalNavMessages(@Nullable Bundle data) {
    return NavGraphDirections.actionGlobalNavMessages(data);
  }

  public static NavGraphDirections.ActionGlobalNavPracticeScripts actionGlobalNavPracticeScripts(
      @Nullable Bundle bundle) {
    return NavGraphDirections.actionGlobalNavPracticeScripts(bundle);
  }

  /**
   * Both ids may be null and are forwarded without checks. The returned object comes from
   * NavGraphDirections, not from a class in this file.
   */
  public static NavGraphDirections.ActionGlobalNavVideo actionGlobalNavVideo(@Nullable String categoryId,
      @Nullable String seasonId) {
    return NavGraphDirections.actionGlobalNavVideo(categoryId,seasonId);
  }

  /**
   * The parameterless graph-wide actions below each return a plain NavDirections built by
   * NavGraphDirections. Nothing from this screen is attached to them.
   */
  public static NavDirections actionGlobalNavCapture() {
    return NavGraphDirections.actionGlobalNavCapture();
  }

  public static NavDirections actionGlobalNavLibrary() {
    return NavGraphDirections.actionGlobalNavLibrary();
  }

  public static NavDirections actionGlobalNavNotifications() {
    return NavGraphDirections.actionGlobalNavNotifications();
  }

  public static NavDirections actionGlobalNavHighlights() {
    return NavGraphDirections.actionGlobalNavHighlights();
  }

  public static NavDirections actionGlobalNavDirectExchanges() {
    return NavGraphDirections.actionGlobalNavDirectExchanges();
  }

  public static NavDirections actionGlobalNavPlaybook() {
    return NavGraphDirections.actionGlobalNavPlaybook();
  }

  public static NavDirections actionGlobalNavPlaybookAthlete() {
    return NavGraphDirections.actionGlobalNavPlaybookAthlete();
  }

  /**
   * Returns a new, mutable ToTimelineFragment on every call. Passing null for TimelineType or
   * SingleFeedCardType makes the constructor throw IllegalArgumentException, so no object is
   * returned. The other three values may be null and are stored as given.
   */
  public static ToTimelineFragment toTimelineFragment(@NonNull TimelineType TimelineType,
      @Nullable FeedUserIdDto FeedUserIdDto, @NonNull SingleFeedCardType SingleFeedCardType,
      @Nullable String singleFeedContentId, @Nullable String notFoundErrorMsg) {
    return new ToTimelineFragment(TimelineType,FeedUserIdDto,SingleFeedCardType,singleFeedContentId,notFoundErrorMsg);
  }

  /**
   * All three arguments are required. A null in any of them throws IllegalArgumentException from
   * the constructor before the caller gets an object.
   */
  public static ToFeedTaggedUserListFragment toFeedTaggedUserListFragment(
      @NonNull CommunityContentId communityContentId, @NonNull FollowOrigin followOrigin,
      @NonNull ProfileOrigin profileOrigin) {
    return new ToFeedTaggedUserListFragment(communityContentId,followOrigin,profileOrigin);
  }

  /**
   * reactionsCount is a raw HashMap and is kept by reference, not copied. Changes the caller makes
   * to that map after this call are visible in the returned object's getters, equals, hashCode and
   * the Bundle built later.
   */
  public static ToWhoReactedFragment toWhoReactedFragment(
      @NonNull CommunityContentId communityContentId, @NonNull FollowOrigin followOrigin,
      @NonNull ProfileOrigin profileOrigin, @NonNull HashMap reactionsCount) {
    return new ToWhoReactedFragment(communityContentId,followOrigin,profileOrigin,reactionsCount);
  }

  /**
   * containerPlayer and containerType accept any int, including zero and negative values, because
   * nothing checks them. The four object arguments must be non-null or construction throws
   * IllegalArgumentException.
   */
  public static ToVideoWithReactionsFullscreenBasicPlayer toVideoWithReactionsFullscreenBasicPlayer(
      int containerPlayer, int containerType,
      @NonNull CommunityContentType communityContentType, @NonNull String highlightReelId,
      @NonNull String highlightOwnerId, @NonNull VideoPlayerContent videoPlayerContent) {
    return new ToVideoWithReactionsFullscreenBasicPlayer(containerPlayer,containerType,communityContentType,highlightReelId,highlightOwnerId,videoPlayerContent);
  }

  /**
   * Action toward the timeline destination with five arguments, two required and three nullable.
   * The object is mutable through its setters, so it should not be changed while it sits in a
   * hash-based collection: its hashCode follows the current values.
   */
  public static class ToTimelineFragment implements NavDirections {
    /**
     * Maps argument names to values. The same key strings are used by the setters, getters and
     * getArguments, so renaming one key in only some of those places would silently drop or miss
     * that argument. The constructor stores all five keys and no code here removes one, so every
     * key is present for the object's whole life.
     */
    private final HashMap arguments = new HashMap();

    private ToTimelineFragment(@NonNull TimelineType TimelineType, @Nullable FeedUserIdDto FeedUserIdDto,
        @NonNull SingleFeedCardType SingleFeedCardType, @Nullable String singleFeedContentId,
        @Nullable String notFoundErrorMsg) {
      // The parameter shares its name with its type, so this test checks the passed value, not the
      // class. Each required value is checked just before it is stored. A throw after earlier puts
      // leaves only a half-filled map that is never returned.
      if (TimelineType == null) {
        throw new IllegalArgumentException("Argument \"TimelineType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("TimelineType", TimelineType);
      // A null here is still stored under its key rather than skipped. getArguments therefore
      // writes an explicit null entry for it, and equals treats two nulls as matching.
      this.arguments.put("FeedUserIdDto", FeedUserIdDto);
      if (SingleFeedCardType == null) {
        throw new IllegalArgumentException("Argument \"SingleFeedCardType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("SingleFeedCardType", SingleFeedCardType);
      this.arguments.put("singleFeedContentId", singleFeedContentId);
      this.arguments.put("notFoundErrorMsg", notFoundErrorMsg);
    }

    /**
     * Each setter overwrites one map entry and returns this, so calls chain, for example
     * toTimelineFragment(...).setSingleFeedContentId(id).setNotFoundErrorMsg(msg). Required
     * arguments keep the constructor's null check here.
     */
    @SuppressWarnings("unchecked")
    public ToTimelineFragment setTimelineType(@NonNull TimelineType TimelineType) {
      if (TimelineType == null) {
        throw new IllegalArgumentException("Argument \"TimelineType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("TimelineType", TimelineType);
      return this;
    }

    /**
     * Accepts null and stores it, which clears any earlier value while keeping the key present.
     */
    @SuppressWarnings("unchecked")
    public ToTimelineFragment setFeedUserIdDto(@Nullable FeedUserIdDto FeedUserIdDto) {
      this.arguments.put("FeedUserIdDto", FeedUserIdDto);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ToTimelineFragment setSingleFeedCardType(@NonNull SingleFeedCardType SingleFeedCardType) {
      if (SingleFeedCardType == null) {
        throw new IllegalArgumentException("Argument \"SingleFeedCardType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("SingleFeedCardType", SingleFeedCardType);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ToTimelineFragment setSingleFeedContentId(@Nullable String singleFeedContentId) {
      this.arguments.put("singleFeedContentId", singleFeedContentId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ToTimelineFragment setNotFoundErrorMsg(@Nullable String notFoundErrorMsg) {
      this.arguments.put("notFoundErrorMsg", notFoundErrorMsg);
      return this;
    }

    /**
     * Returns the fixed resource id of this action in the navigation graph. The value is the same
     * for every instance of this class, and equals and hashCode both include it.
     */
    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.toTimelineFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A new Bundle is built on every call. Changing a returned Bundle does not touch this
      // object's map, and later setter calls are not reflected in a Bundle already returned.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("TimelineType")) {
        TimelineType TimelineType = (TimelineType) arguments.get("TimelineType");
        // The branch is chosen from the declared class, not from the runtime value. A type that
        // implements Parcelable goes to putParcelable, and so does a null value, which casts to
        // null and is stored as a null entry.
        if (Parcelable.class.isAssignableFrom(TimelineType.class) || TimelineType == null) {
          __outBundle.putParcelable("TimelineType", Parcelable.class.cast(TimelineType));
        } else if (Serializable.class.isAssignableFrom(TimelineType.class)) {
          __outBundle.putSerializable("TimelineType", Serializable.class.cast(TimelineType));
        } else {
          // Thrown only for a type that implements neither interface. The failure surfaces when
          // the Bundle is built, not when the value was set.
          throw new UnsupportedOperationException(TimelineType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("FeedUserIdDto")) {
        FeedUserIdDto FeedUserIdDto = (FeedUserIdDto) arguments.get("FeedUserIdDto");
        // Same choice as above for the nullable FeedUserIdDto. A stored null takes the
        // putParcelable branch whatever the class implements.
        if (Parcelable.class.isAssignableFrom(FeedUserIdDto.class) || FeedUserIdDto == null) {
          __outBundle.putParcelable("FeedUserIdDto", Parcelable.class.cast(FeedUserIdDto));
        } else if (Serializable.class.isAssignableFrom(FeedUserIdDto.class)) {
          __outBundle.putSerializable("FeedUserIdDto", Serializable.class.cast(FeedUserIdDto));
        } else {
          throw new UnsupportedOperationException(FeedUserIdDto.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("SingleFeedCardType")) {
        SingleFeedCardType SingleFeedCardType = (SingleFeedCardType) arguments.get("SingleFeedCardType");
        if (Parcelable.class.isAssignableFrom(SingleFeedCardType.class) || SingleFeedCardType == null) {
          __outBundle.putParcelable("SingleFeedCardType", Parcelable.class.cast(SingleFeedCardType));
        } else if (Serializable.class.isAssignableFrom(SingleFeedCardType.class)) {
          __outBundle.putSerializable("SingleFeedCardType", Serializable.class.cast(SingleFeedCardType));
        } else {
          throw new UnsupportedOperationException(SingleFeedCardType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("singleFeedContentId")) {
        String singleFeedContentId = (String) arguments.get("singleFeedContentId");
        // putString accepts null, so a null id is written under its key and reads back as null on
        // the receiving side.
        __outBundle.putString("singleFeedContentId", singleFeedContentId);
      }
      if (arguments.containsKey("notFoundErrorMsg")) {
        String notFoundErrorMsg = (String) arguments.get("notFoundErrorMsg");
        __outBundle.putString("notFoundErrorMsg", notFoundErrorMsg);
      }
      return __outBundle;
    }

    /**
     * Declared non-null because the constructor and setTimelineType both reject null and nothing
     * else writes this key.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public TimelineType getTimelineType() {
      return (TimelineType) arguments.get("TimelineType");
    }

    /**
     * May return null, because both the constructor and setFeedUserIdDto store null unchanged.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public FeedUserIdDto getFeedUserIdDto() {
      return (FeedUserIdDto) arguments.get("FeedUserIdDto");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SingleFeedCardType getSingleFeedCardType() {
      return (SingleFeedCardType) arguments.get("SingleFeedCardType");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSingleFeedContentId() {
      return (String) arguments.get("singleFeedContentId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getNotFoundErrorMsg() {
      return (String) arguments.get("notFoundErrorMsg");
    }

    /**
     * Compares key presence and then value for each argument in a fixed order, and finally the
     * action id. The first mismatch returns false. Two instances built from equal values compare
     * equal even though their maps are distinct objects.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Uses an exact class match rather than instanceof, so objects of different NavDirections
      // classes never compare equal even if their maps match.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToTimelineFragment that = (ToTimelineFragment) object;
      if (arguments.containsKey("TimelineType") != that.arguments.containsKey("TimelineType")) {
        return false;
      }
      // A null-safe comparison: two nulls match, and one null against a non-null value does not.
      // Otherwise the value's own equals decides.
      if (getTimelineType() != null ? !getTimelineType().equals(that.getTimelineType()) : that.getTimelineType() != null) {
        return false;
      }
      if (arguments.containsKey("FeedUserIdDto") != that.arguments.containsKey("FeedUserIdDto")) {
        return false;
      }
      if (getFeedUserIdDto() != null ? !getFeedUserIdDto().equals(that.getFeedUserIdDto()) : that.getFeedUserIdDto() != null) {
        return false;
      }
      if (arguments.containsKey("SingleFeedCardType") != that.arguments.containsKey("SingleFeedCardType")) {
        return false;
      }
      if (getSingleFeedCardType() != null ? !getSingleFeedCardType().equals(that.getSingleFeedCardType()) : that.getSingleFeedCardType() != null) {
        return false;
      }
      if (arguments.containsKey("singleFeedContentId") != that.arguments.containsKey("singleFeedContentId")) {
        return false;
      }
      if (getSingleFeedContentId() != null ? !getSingleFeedContentId().equals(that.getSingleFeedContentId()) : that.getSingleFeedContentId() != null) {
        return false;
      }
      if (arguments.containsKey("notFoundErrorMsg") != that.arguments.containsKey("notFoundErrorMsg")) {
        return false;
      }
      if (getNotFoundErrorMsg() != null ? !getNotFoundErrorMsg().equals(that.getNotFoundErrorMsg()) : that.getNotFoundErrorMsg() != null) {
        return false;
      }
      // The action id is a per-class constant, so for two objects that passed the class check this
      // comparison does not change the outcome.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Folds each argument's hash into an int with multiplier 31, nulls counting as 0, then adds
     * the action id. With hashes h1 and h2 for the first two values, the result after two steps is
     * 31*(31*1+h1)+h2 = 961+31*h1+h2. Overflow wraps silently in int arithmetic.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getTimelineType() != null ? getTimelineType().hashCode() : 0);
      result = 31 * result + (getFeedUserIdDto() != null ? getFeedUserIdDto().hashCode() : 0);
      result = 31 * result + (getSingleFeedCardType() != null ? getSingleFeedCardType().hashCode() : 0);
      result = 31 * result + (getSingleFeedContentId() != null ? getSingleFeedContentId().hashCode() : 0);
      result = 31 * result + (getNotFoundErrorMsg() != null ? getNotFoundErrorMsg().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * String concatenation prints a null argument as the text null, so this never throws on
     * nullable values.
     */
    @Override
    public String toString() {
      return "ToTimelineFragment(actionId=" + getActionId() + "){"
          + "TimelineType=" + getTimelineType()
          + ", FeedUserIdDto=" + getFeedUserIdDto()
          + ", SingleFeedCardType=" + getSingleFeedCardType()
          + ", singleFeedContentId=" + getSingleFeedContentId()
          + ", notFoundErrorMsg=" + getNotFoundErrorMsg()
          + "}";
    }
  }

  /**
   * Action toward the tagged-user list with three required arguments. None is nullable, so after
   * construction every getter returns a non-null value unless a setter threw midway, which leaves
   * the previous value in place.
   */
  public static class ToFeedTaggedUserListFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Checks and stores the arguments one by one in declaration order. A null in a later argument
     * throws after earlier puts, but the half-built object is never handed out.
     */
    private ToFeedTaggedUserListFragment(
        @NonNull CommunityContentId communityContentId, @NonNull FollowOrigin followOrigin,
        @NonNull ProfileOrigin profileOrigin) {
      if (communityContentId == null) {
        throw new IllegalArgumentException("Argument \"communityContentId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("communityContentId", communityContentId);
      if (followOrigin == null) {
        throw new IllegalArgumentException("Argument \"followOrigin\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("followOrigin", followOrigin);
      if (profileOrigin == null) {
        throw new IllegalArgumentException("Argument \"profileOrigin\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileOrigin", profileOrigin);
    }

    /**
     * The setters for this action reject null just as the constructor does. They replace a single
     * entry and return this for chaining.
     */
    @SuppressWarnings("unchecked")
    public ToFeedTaggedUserListFragment setCommunityContentId(
        @NonNull CommunityContentId communityContentId) {
      if (communityContentId == null) {
        throw new IllegalArgumentException("Argument \"communityContentId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("communityContentId", communityContentId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ToFeedTaggedUserListFragment setFollowOrigin(@NonNull FollowOrigin followOrigin) {
      if (followOrigin == null) {
        throw new IllegalArgumentException("Argument \"followOrigin\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("followOrigin", followOrigin);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ToFeedTaggedUserListFragment setProfileOrigin(@NonNull ProfileOrigin profileOrigin) {
      if (profileOrigin == null) {
        throw new IllegalArgumentException("Argument \"profileOrigin\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileOrigin", profileOrigin);
      return this;
    }

    /**
     * Fixed resource id of this action. Part of equals, hashCode and the toString prefix.
     */
    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.toFeedTaggedUserListFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // Builds a fresh Bundle on each call. Because all three values are non-null, the null
      // shortcut in each branch never fires, and the interfaces the declared class implements
      // alone choose putParcelable or putSerializable.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("communityContentId")) {
        CommunityContentId communityContentId = (CommunityContentId) arguments.get("communityContentId");
        if (Parcelable.class.isAssignableFrom(CommunityContentId.class) || communityContentId == null) {
          __outBundle.putParcelable("communityContentId", Parcelable.class.cast(communityContentId));
        } else if (Serializable.class.isAssignableFrom(CommunityContentId.class)) {
          __outBundle.putSerializable("communityContentId", Serializable.class.cast(communityContentId));
        } else {
          throw new UnsupportedOperationException(CommunityContentId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("followOrigin")) {
        FollowOrigin followOrigin = (FollowOrigin) arguments.get("followOrigin");
        if (Parcelable.class.isAssignableFrom(FollowOrigin.class) || followOrigin == null) {
          __outBundle.putParcelable("followOrigin", Parcelable.class.cast(followOrigin));
        } else if (Serializable.class.isAssignableFrom(FollowOrigin.class)) {
          __outBundle.putSerializable("followOrigin", Serializable.class.cast(followOrigin));
        } else {
          throw new UnsupportedOperationException(FollowOrigin.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("profileOrigin")) {
        ProfileOrigin profileOrigin = (ProfileOrigin) arguments.get("profileOrigin");
        if (Parcelable.class.isAssignableFrom(ProfileOrigin.class) || profileOrigin == null) {
          __outBundle.putParcelable("profileOrigin", Parcelable.class.cast(profileOrigin));
        } else if (Serializable.class.isAssignableFrom(ProfileOrigin.class)) {
          __outBundle.putSerializable("profileOrigin", Serializable.class.cast(profileOrigin));
        } else {
          // Thrown only if ProfileOrigin implements neither Parcelable nor Serializable, and only
          // when the Bundle is built.
          throw new UnsupportedOperationException(ProfileOrigin.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    /**
     * The non-null promise rests on the checks in the constructor and setCommunityContentId.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public CommunityContentId getCommunityContentId() {
      return (CommunityContentId) arguments.get("communityContentId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FollowOrigin getFollowOrigin() {
      return (FollowOrigin) arguments.get("followOrigin");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ProfileOrigin getProfileOrigin() {
      return (ProfileOrigin) arguments.get("profileOrigin");
    }

    /**
     * Same order of checks as the timeline action: key presence, then value, then action id,
     * returning false at the first difference.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToFeedTaggedUserListFragment that = (ToFeedTaggedUserListFragment) object;
      if (arguments.containsKey("communityContentId") != that.arguments.containsKey("communityContentId")) {
        return false;
      }
      if (getCommunityContentId() != null ? !getCommunityContentId().equals(that.getCommunityContentId()) : that.getCommunityContentId() != null) {
        return false;
      }
      if (arguments.containsKey("followOrigin") != that.arguments.containsKey("followOrigin")) {
        return false;
      }
      if (getFollowOrigin() != null ? !getFollowOrigin().equals(that.getFollowOrigin()) : that.getFollowOrigin() != null) {
        return false;
      }
      if (arguments.containsKey("profileOrigin") != that.arguments.containsKey("profileOrigin")) {
        return false;
      }
      if (getProfileOrigin() != null ? !getProfileOrigin().equals(that.getProfileOrigin()) : that.getProfileOrigin() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Worked example: if the three values hash to 1, 2 and 3 and the action id is A, the steps
     * give 32, 994, 30817, and the result is 955327+A, computed in wrapping int arithmetic.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getCommunityContentId() != null ? getCommunityContentId().hashCode() : 0);
      result = 31 * result + (getFollowOrigin() != null ? getFollowOrigin().hashCode() : 0);
      result = 31 * result + (getProfileOrigin() != null ? getProfileOrigin().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Produces the class name, action id and the three values. It relies on each value's own
     * toString.
     */
    @Override
    public String toString() {
      return "ToFeedTaggedUserListFragment(actionId=" + getActionId() + "){"
          + "communityContentId=" + getCommunityContentId()
          + ", followOrigin=" + getFollowOrigin()
          + ", profileOrigin=" + getProfileOrigin()
          + "}";
    }
  }

  /**
   * Action toward the list of users who reacted, carrying the same three values as the tagged-user
   * action plus a reaction-count map. All four are required.
   */
  public static class ToWhoReactedFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * The map check comes last, so a null reactionsCount throws after the other three have been
     * stored, and the object is never returned.
     */
    private ToWhoReactedFragment(@NonNull CommunityContentId communityContentId,
        @NonNull FollowOrigin followOrigin, @NonNull ProfileOrigin profileOrigin,
        @NonNull HashMap reactionsCount) {
      if (communityContentId == null) {
        throw new IllegalArgumentException("Argument \"communityContentId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("communityContentId", communityContentId);
      if (followOrigin == null) {
        throw new IllegalArgumentException("Argument \"followOrigin\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("followOrigin", followOrigin);
      if (profileOrigin == null) {
        throw new IllegalArgumentException("Argument \"profileOrigin\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileOrigin", profileOrigin);
      if (reactionsCount == null) {
        throw new IllegalArgumentException("Argument \"reactionsCount\" is marked as non-null but was passed a null value.");
      }
      // Stores the caller's map itself. Entries added or removed through the caller's reference
      // change this object's equality, hash and the Bundle written later.
      this.arguments.put("reactionsCount", reactionsCount);
    }

    @SuppressWarnings("unchecked")
    public ToWhoReactedFragment setCommunityContentId(
        @NonNull CommunityContentId communityContentId) {
      if (communityContentId == null) {
        throw new IllegalArgumentException("Argument \"communityContentId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("communityContentId", communityContentId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ToWhoReactedFragment setFollowOrigin(@NonNull FollowOrigin followOrigin) {
      if (followOrigin == null) {
        throw new IllegalArgumentException("Argument \"followOrigin\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("followOrigin", followOrigin);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ToWhoReactedFragment setProfileOrigin(@NonNull ProfileOrigin profileOrigin) {
      if (profileOrigin == null) {
        throw new IllegalArgumentException("Argument \"profileOrigin\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileOrigin", profileOrigin);
      return this;
    }

    /**
     * Swaps in a new map reference. The old map is no longer reachable from this object, and only
     * null is rejected.
     */
    @SuppressWarnings("unchecked")
    public ToWhoReactedFragment setReactionsCount(@NonNull HashMap reactionsCount) {
      if (reactionsCount == null) {
        throw new IllegalArgumentException("Argument \"reactionsCount\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("reactionsCount", reactionsCount);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      // Fixed resource id of this action, the same for every instance.
      return R.id.toWhoReactedFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("communityContentId")) {
        CommunityContentId communityContentId = (CommunityContentId) arguments.get("communityContentId");
        if (Parcelable.class.isAssignableFrom(CommunityContentId.class) || communityContentId == null) {
          __outBundle.putParcelable("communityContentId", Parcelable.class.cast(communityContentId));
        } else if (Serializable.class.isAssignableFrom(CommunityContentId.class)) {
          __outBundle.putSerializable("communityContentId", Serializable.class.cast(communityContentId));
        } else {
          throw new UnsupportedOperationException(CommunityContentId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("followOrigin")) {
        FollowOrigin followOrigin = (FollowOrigin) arguments.get("followOrigin");
        if (Parcelable.class.isAssignableFrom(FollowOrigin.class) || followOrigin == null) {
          __outBundle.putParcelable("followOrigin", Parcelable.class.cast(followOrigin));
        } else if (Serializable.class.isAssignableFrom(FollowOrigin.class)) {
          __outBundle.putSerializable("followOrigin", Serializable.class.cast(followOrigin));
        } else {
          throw new UnsupportedOperationException(FollowOrigin.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("profileOrigin")) {
        ProfileOrigin profileOrigin = (ProfileOrigin) arguments.get("profileOrigin");
        if (Parcelable.class.isAssignableFrom(ProfileOrigin.class) || profileOrigin == null) {
          __outBundle.putParcelable("profileOrigin", Parcelable.class.cast(profileOrigin));
        } else if (Serializable.class.isAssignableFrom(ProfileOrigin.class)) {
          __outBundle.putSerializable("profileOrigin", Serializable.class.cast(profileOrigin));
        } else {
          throw new UnsupportedOperationException(ProfileOrigin.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // The key is always present, because the constructor stores it and no code here removes it.
      if (arguments.containsKey("reactionsCount")) {
        HashMap reactionsCount = (HashMap) arguments.get("reactionsCount");
        // HashMap implements Serializable but not Parcelable, and the value is never null, so this
        // condition is false and the map is always written with putSerializable. The fallback
        // throw below is not reached for HashMap.
        if (Parcelable.class.isAssignableFrom(HashMap.class) || reactionsCount == null) {
          __outBundle.putParcelable("reactionsCount", Parcelable.class.cast(reactionsCount));
        } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
          __outBundle.putSerializable("reactionsCount", Serializable.class.cast(reactionsCount));
        } else {
          throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CommunityContentId getCommunityContentId() {
      return (CommunityContentId) arguments.get("communityContentId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FollowOrigin getFollowOrigin() {
      return (FollowOrigin) arguments.get("followOrigin");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ProfileOrigin getProfileOrigin() {
      return (ProfileOrigin) arguments.get("profileOrigin");
    }

    /**
     * Returns the stored reference, not a copy. Changing the returned map changes this object.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public HashMap getReactionsCount() {
      return (HashMap) arguments.get("reactionsCount");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToWhoReactedFragment that = (ToWhoReactedFragment) object;
      if (arguments.containsKey("communityContentId") != that.arguments.containsKey("communityContentId")) {
        return false;
      }
      if (getCommunityContentId() != null ? !getCommunityContentId().equals(that.getCommunityContentId()) : that.getCommunityContentId() != null) {
        return false;
      }
      if (arguments.containsKey("followOrigin") != that.arguments.containsKey("followOrigin")) {
        return false;
      }
      if (getFollowOrigin() != null ? !getFollowOrigin().equals(that.getFollowOrigin()) : that.getFollowOrigin() != null) {
        return false;
      }
      if (arguments.containsKey("profileOrigin") != that.arguments.containsKey("profileOrigin")) {
        return false;
      }
      if (getProfileOrigin() != null ? !getProfileOrigin().equals(that.getProfileOrigin()) : that.getProfileOrigin() != null) {
        return false;
      }
      if (arguments.containsKey("reactionsCount") != that.arguments.containsKey("reactionsCount")) {
        return false;
      }
      // HashMap equality compares entries, so two different map objects holding the same keys and
      // values count as equal here.
      if (getReactionsCount() != null ? !getReactionsCount().equals(that.getReactionsCount()) : that.getReactionsCount() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * A HashMap's hash depends on its current entries. Changing the stored map after this object
     * is used as a hash key changes the value computed here.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getCommunityContentId() != null ? getCommunityContentId().hashCode() : 0);
      result = 31 * result + (getFollowOrigin() != null ? getFollowOrigin().hashCode() : 0);
      result = 31 * result + (getProfileOrigin() != null ? getProfileOrigin().hashCode() : 0);
      result = 31 * result + (getReactionsCount() != null ? getReactionsCount().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToWhoReactedFragment(actionId=" + getActionId() + "){"
          + "communityContentId=" + getCommunityContentId()
          + ", followOrigin=" + getFollowOrigin()
          + ", profileOrigin=" + getProfileOrigin()
          + ", reactionsCount=" + getReactionsCount()
          + "}";
    }
  }

  /**
   * Action toward a fullscreen player. It carries two plain ints and four required objects. Unlike
   * the other actions, it writes primitive arguments with putInt.
   */
  public static class ToVideoWithReactionsFullscreenBasicPlayer implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * The two ints are autoboxed to Integer when put into the map and are stored without any range
     * check. The four object arguments are each checked for null just before being stored.
     */
    private ToVideoWithReactionsFullscreenBasicPlayer(int containerPlayer, int containerType,
        @NonNull CommunityContentType communityContentType, @NonNull String highlightReelId,
        @NonNull String highlightOwnerId, @NonNull VideoPlayerContent videoPlayerContent) {
      this.arguments.put("containerPlayer", containerPlayer);
      this.arguments.put("containerType", containerType);
      if (communityContentType == null) {
        throw new IllegalArgumentException("Argument \"communityContentType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("communityContentType", communityContentType);
      if (highlightReelId == null) {
        throw new IllegalArgumentException("Argument \"highlightReelId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("highlightReelId", highlightReelId);
      if (highlightOwnerId == null) {
        throw new IllegalArgumentException("Argument \"highlightOwnerId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("highlightOwnerId", highlightOwnerId);
      if (videoPlayerContent == null) {
        throw new IllegalArgumentException("Argument \"videoPlayerContent\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("videoPlayerContent", videoPlayerContent);
    }

    /**
     * Any int is accepted, including 0 and negative values. The entry is replaced and this is
     * returned for chaining.
     */
    @SuppressWarnings("unchecked")
    public ToVideoWithReactionsFullscreenBasicPlayer setContainerPlayer(int containerPlayer) {
      this.arguments.put("containerPlayer", containerPlayer);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ToVideoWithReactionsFullscreenBasicPlayer setContainerType(int containerType) {
      this.arguments.put("containerType", containerType);
      return this;
    }

    /**
     * The object-valued setters below keep the constructor's non-null rule and throw
     * IllegalArgumentException on null.
     */
    @SuppressWarnings("unchecked")
    public ToVideoWithReactionsFullscreenBasicPlayer setCommunityContentType(
        @NonNull CommunityContentType communityContentType) {
      if (communityContentType == null) {
        throw new IllegalArgumentException("Argument \"communityContentType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("communityContentType", communityContentType);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ToVideoWithReactionsFullscreenBasicPlayer setHighlightReelId(
        @NonNull String highlightReelId) {
      if (highlightReelId == null) {
        throw new IllegalArgumentException("Argument \"highlightReelId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("highlightReelId", highlightReelId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ToVideoWithReactionsFullscreenBasicPlayer setHighlightOwnerId(
        @NonNull String highlightOwnerId) {
      if (highlightOwnerId == null) {
        throw new IllegalArgumentException("Argument \"highlightOwnerId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("highlightOwnerId", highlightOwnerId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ToVideoWithReactionsFullscreenBasicPlayer setVideoPlayerContent(
        @NonNull VideoPlayerContent videoPlayerContent) {
      if (videoPlayerContent == null) {
        throw new IllegalArgumentException("Argument \"videoPlayerContent\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("videoPlayerContent", videoPlayerContent);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      // Fixed resource id of this action, compared in equals and mixed into hashCode.
      return R.id.toVideoWithReactionsFullscreenBasicPlayer;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // Builds a new Bundle per call. It writes the ints and strings directly and routes the
      // remaining object values through the Parcelable-or-Serializable choice.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("containerPlayer")) {
        // The cast unboxes the stored Integer. The constructor always stores this key with a boxed
        // value, so unboxing does not meet null.
        int containerPlayer = (int) arguments.get("containerPlayer");
        __outBundle.putInt("containerPlayer", containerPlayer);
      }
      if (arguments.containsKey("containerType")) {
        int containerType = (int) arguments.get("containerType");
        __outBundle.putInt("containerType", containerType);
      }
      if (arguments.containsKey("communityContentType")) {
        CommunityContentType communityContentType = (CommunityContentType) arguments.get("communityContentType");
        // The value is never null here, so only whether CommunityContentType implements Parcelable
        // decides between putParcelable and putSerializable.
        if (Parcelable.class.isAssignableFrom(CommunityContentType.class) || communityContentType == null) {
          __outBundle.putParcelable("communityContentType", Parcelable.class.cast(communityContentType));
        } else if (Serializable.class.isAssignableFrom(CommunityContentType.class)) {
          __outBundle.putSerializable("communityContentType", Serializable.class.cast(communityContentType));
        } else {
          throw new UnsupportedOperationException(CommunityContentType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("highlightReelId")) {
        String highlightReelId = (String) arguments.get("highlightReelId");
        // Both id strings are guaranteed non-null by the constructor and setters, so putString
        // always receives a real value here.
        __outBundle.putString("highlightReelId", highlightReelId);
      }
      if (arguments.containsKey("highlightOwnerId")) {
        String highlightOwnerId = (String) arguments.get("highlightOwnerId");
        __outBundle.putString("highlightOwnerId", highlightOwnerId);
      }
      if (arguments.containsKey("videoPlayerContent")) {
        VideoPlayerContent videoPlayerContent = (VideoPlayerContent) arguments.get("videoPlayerContent");
        // Uses putParcelable when VideoPlayerContent implements Parcelable, otherwise
        // putSerializable if it is Serializable, and otherwise throws when the Bundle is built.
        if (Parcelable.class.isAssignableFrom(VideoPlayerContent.class) || videoPlayerContent == null) {
          __outBundle.putParcelable("videoPlayerContent", Parcelable.class.cast(videoPlayerContent));
        } else if (Serializable.class.isAssignableFrom(VideoPlayerContent.class)) {
          __outBundle.putSerializable("videoPlayerContent", Serializable.class.cast(videoPlayerContent));
        } else {
          throw new UnsupportedOperationException(VideoPlayerContent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    /**
     * Unboxes the stored Integer. It relies on the key always holding a boxed int, which the
     * constructor and setContainerPlayer guarantee.
     */
    @SuppressWarnings("unchecked")
    public int getContainerPlayer() {
      return (int) arguments.get("containerPlayer");
    }

    @SuppressWarnings("unchecked")
    public int getContainerType() {
      return (int) arguments.get("containerType");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CommunityContentType getCommunityContentType() {
      return (CommunityContentType) arguments.get("communityContentType");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getHighlightReelId() {
      return (String) arguments.get("highlightReelId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getHighlightOwnerId() {
      return (String) arguments.get("highlightOwnerId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public VideoPlayerContent getVideoPlayerContent() {
      return (VideoPlayerContent) arguments.get("videoPlayerContent");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToVideoWithReactionsFullscreenBasicPlayer that = (ToVideoWithReactionsFullscreenBasicPlayer) object;
      if (arguments.containsKey("containerPlayer") != that.arguments.containsKey("containerPlayer")) {
        return false;
      }
      // The ints are compared by value with !=, because getContainerPlayer already unboxes them.
      // No null handling is needed.
      if (getContainerPlayer() != that.getContainerPlayer()) {
        return false;
      }
      if (arguments.containsKey("containerType") != that.arguments.containsKey("containerType")) {
        return false;
      }
      if (getContainerType() != that.getContainerType()) {
        return false;
      }
      if (arguments.containsKey("communityContentType") != that.arguments.containsKey("communityContentType")) {
        return false;
      }
      // Object arguments use the null-safe equals pattern, even though the non-null checks mean
      // both sides hold values here.
      if (getCommunityContentType() != null ? !getCommunityContentType().equals(that.getCommunityContentType()) : that.getCommunityContentType() != null) {
        return false;
      }
      if (arguments.containsKey("highlightReelId") != that.arguments.containsKey("highlightReelId")) {
        return false;
      }
      if (getHighlightReelId() != null ? !getHighlightReelId().equals(that.getHighlightReelId()) : that.getHighlightReelId() != null) {
        return false;
      }
      if (arguments.containsKey("highlightOwnerId") != that.arguments.containsKey("highlightOwnerId")) {
        return false;
      }
      if (getHighlightOwnerId() != null ? !getHighlightOwnerId().equals(that.getHighlightOwnerId()) : that.getHighlightOwnerId() != null) {
        return false;
      }
      if (arguments.containsKey("videoPlayerContent") != that.arguments.containsKey("videoPlayerContent")) {
        return false;
      }
      if (getVideoPlayerContent() != null ? !getVideoPlayerContent().equals(that.getVideoPlayerContent()) : that.getVideoPlayerContent() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // The ints are added directly as their own hash. For example, containerPlayer 5 then
      // containerType 2 give 31*1+5=36 and then 31*36+2=1118 before the object fields are mixed
      // in.
      result = 31 * result + getContainerPlayer();
      result = 31 * result + getContainerType();
      result = 31 * result + (getCommunityContentType() != null ? getCommunityContentType().hashCode() : 0);
      result = 31 * result + (getHighlightReelId() != null ? getHighlightReelId().hashCode() : 0);
      result = 31 * result + (getHighlightOwnerId() != null ? getHighlightOwnerId().hashCode() : 0);
      result = 31 * result + (getVideoPlayerContent() != null ? getVideoPlayerContent().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists all six values after the action id. The ints print as numbers, and the objects print
      // through their own toString.
      return "ToVideoWithReactionsFullscreenBasicPlayer(actionId=" + getActionId() + "){"
          + "containerPlayer=" + getContainerPlayer()
          + ", containerType=" + getContainerType()
          + ", communityContentType=" + getCommunityContentType()
          + ", highlightReelId=" + getHighlightReelId()
          + ", highlightOwnerId=" + getHighlightOwnerId()
          + ", videoPlayerContent=" + getVideoPlayerContent()
          + "}";
    }
  }
}
