/*
 * Packages the navigation moves available from the immersive feed screen as NavDirections objects,
 * each pairing a destination action id with a Bundle of arguments. Two nested classes carry their
 * own arguments: ToTimelineFragment holds a timeline type, an optional user DTO, a card type and
 * two optional strings, while ToImmersiveFullscreenBasicPlayer holds video content, a content id,
 * logging properties, an array of tracking pixel strings and optional pixel tracking data. Each
 * keeps its values in a map keyed by argument name, checks required values for null on every
 * write, and turns the map into a Bundle only when getArguments is called. The remaining static
 * methods forward to NavGraphDirections for the graph-wide moves.
 */
package com.elritec.hudroid.feed.immersive;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.elritec.base.models.community.logging.LogBaseCommContentProperties;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.hudroid.NavGraphDirections;
import com.elritec.hudroid.R;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.feed.models.enums.SingleFeedCardType;
import com.elritec.hudroid.feed.models.internal.PixelTrackingData;
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Holds only static factories. A NavController given one of their results reads getActionId and
 * getArguments from it to make the move.
 */
public class ImmersiveFeedFragmentDirections {
   /**
    * Private and empty so the class cannot be instantiated; every member is reached statically.
    */
   private ImmersiveFeedFragmentDirections() {
   }

   /**
    * Builds a new ToTimelineFragment on each call. Its constructor throws IllegalArgumentException
    * if TimelineType or SingleFeedCardType is null, so a bad call fails here rather than at
    * navigation time. The other three arguments may be null.
    */
   @NonNull
   public static ToTimelineFragment toTimelineFragment(@NonNull TimelineType TimelineType,
         FeedUserIdDto FeedUserIdDto, @NonNull SingleFeedCardType SingleFeedCardType,
         String singleFeedContentId, String notFoundErrorMsg) {
      return new ToTimelineFragment(TimelineType, FeedUserIdDto, SingleFeedCardType, singleFeedContentId, notFoundErrorMsg);
   }

   /**
    * The first four arguments are checked for null in parameter order, so a call with both
    * videoPlayerContent and contentId null reports videoPlayerContent. pixelTrackingData is the
    * only argument that may be null.
    */
   @NonNull
   public static ToImmersiveFullscreenBasicPlayer toImmersiveFullscreenBasicPlayer(
         @NonNull VideoPlayerContent videoPlayerContent, @NonNull CommunityContentId contentId,
         @NonNull LogBaseCommContentProperties logBaseCommContentProperties,
         @NonNull String[] playTrackingPixels, PixelTrackingData pixelTrackingData) {
      return new ToImmersiveFullscreenBasicPlayer(videoPlayerContent, contentId, logBaseCommContentProperties, playTrackingPixels, pixelTrackingData);
   }

   /**
    * Takes the same five arguments as toTimelineFragment but returns the graph-wide home action.
    * Its action id and its argument handling are defined in NavGraphDirections, not in this class.
    */
   @NonNull
   public static NavGraphDirections.ActionGlobalNavHome actionGlobalNavHome(
         @NonNull TimelineType TimelineType, FeedUserIdDto FeedUserIdDto,
         @NonNull SingleFeedCardType SingleFeedCardType, String singleFeedContentId,
         String notFoundErrorMsg) {
      return NavGraphDirections.actionGlobalNavHome(TimelineType, FeedUserIdDto, SingleFeedCardType, singleFeedContentId, notFoundErrorMsg);
   }

   /**
    * Returns the specific NavGraphDirections type rather than plain NavDirections, as the messages
    * and video actions below also do.
    */
   @NonNull
   public static NavGraphDirections.ActionGlobalNavPracticeScripts actionGlobalNavPracticeScripts(
         @NonNull Bundle argLaunchOptions) {
      // argLaunchOptions is marked non-null and is handed over unchanged.
      return NavGraphDirections.actionGlobalNavPracticeScripts(argLaunchOptions);
   }

   /**
    * Moves without arguments are typed as plain NavDirections; whatever Bundle they carry comes
    * from NavGraphDirections.
    */
   @NonNull
   public static NavDirections actionGlobalNavDirectExchanges() {
      return NavGraphDirections.actionGlobalNavDirectExchanges();
   }

   @NonNull
   public static NavGraphDirections.ActionGlobalNavMessages actionGlobalNavMessages(
         @NonNull Bundle argLaunchOptions) {
      return NavGraphDirections.actionGlobalNavMessages(argLaunchOptions);
   }

   @NonNull
   public static NavDirections actionGlobalNavNotifications() {
      return NavGraphDirections.actionGlobalNavNotifications();
   }

   @NonNull
   public static NavDirections actionGlobalNavHighlights() {
      return NavGraphDirections.actionGlobalNavHighlights();
   }

   /**
    * Both ids are forwarded without any check in this class.
    */
   @NonNull
   public static NavGraphDirections.ActionGlobalNavVideo actionGlobalNavVideo(
         @NonNull String categoryId, @NonNull String seasonId) {
      return NavGraphDirections.actionGlobalNavVideo(categoryId, seasonId);
   }

   @NonNull
   public static NavDirections actionGlobalNavLibrary() {
      return NavGraphDirections.actionGlobalNavLibrary();
   }

   @NonNull
   public static NavDirections actionGlobalNavPlaybook() {
      return NavGraphDirections.actionGlobalNavPlaybook();
   }

   @NonNull
   public static NavDirections actionGlobalNavPlaybookAthlete() {
      return NavGraphDirections.actionGlobalNavPlaybookAthlete();
   }

   @NonNull
   public static NavDirections actionGlobalNavCapture() {
      return NavGraphDirections.actionGlobalNavCapture();
   }

   /**
    * Direction to the timeline screen. Arguments are held in a raw HashMap keyed by the same
    * strings that later become Bundle keys, so each name must match across put, get, containsKey
    * and getArguments, or a value is silently lost.
    */
   public static class ToTimelineFragment implements NavDirections {
      @SuppressWarnings("CanBeFinal")
      private final HashMap arguments = new HashMap();

      /**
       * Puts all five keys, null values included, so containsKey is true for every argument of any
       * built instance. Each required value is checked before it is put, and a failure throws
       * before the object is returned, so callers never get a half-filled instance.
       */
      @SuppressWarnings("unchecked")
      private ToTimelineFragment(@NonNull TimelineType TimelineType,
            FeedUserIdDto FeedUserIdDto, @NonNull SingleFeedCardType SingleFeedCardType,
            String singleFeedContentId, String notFoundErrorMsg) {
         if (TimelineType == null) {
            throw new IllegalArgumentException("Argument \"TimelineType\" is marked as non-null but was passed a null value.");
         }
         this.arguments.put("TimelineType", TimelineType);
         this.arguments.put("FeedUserIdDto", FeedUserIdDto);
         if (SingleFeedCardType == null) {
            throw new IllegalArgumentException("Argument \"SingleFeedCardType\" is marked as non-null but was passed a null value.");
         }
         this.arguments.put("SingleFeedCardType", SingleFeedCardType);
         this.arguments.put("singleFeedContentId", singleFeedContentId);
         this.arguments.put("notFoundErrorMsg", notFoundErrorMsg);
      }

      /**
       * Replacing a value keeps the key set unchanged. The null check keeps the NonNull promise
       * made by getTimelineType.
       */
      @SuppressWarnings("unchecked")
      @NonNull
      public ToTimelineFragment setTimelineType(@NonNull TimelineType TimelineType) {
         if (TimelineType == null) {
            throw new IllegalArgumentException("Argument \"TimelineType\" is marked as non-null but was passed a null value.");
         }
         this.arguments.put("TimelineType", TimelineType);
         return this;
      }

      /**
       * No check here: null is stored as a present key with a null value, which getArguments then
       * writes through putParcelable as null.
       */
      @SuppressWarnings("unchecked")
      @NonNull
      public ToTimelineFragment setFeedUserIdDto(FeedUserIdDto FeedUserIdDto) {
         this.arguments.put("FeedUserIdDto", FeedUserIdDto);
         return this;
      }

      @SuppressWarnings("unchecked")
      @NonNull
      public ToTimelineFragment setSingleFeedCardType(@NonNull SingleFeedCardType SingleFeedCardType) {
         if (SingleFeedCardType == null) {
            throw new IllegalArgumentException("Argument \"SingleFeedCardType\" is marked as non-null but was passed a null value.");
         }
         this.arguments.put("SingleFeedCardType", SingleFeedCardType);
         return this;
      }

      @SuppressWarnings("unchecked")
      @NonNull
      public ToTimelineFragment setSingleFeedContentId(String singleFeedContentId) {
         // Null is allowed; the key stays present and getArguments writes it with putString as
         // null.
         this.arguments.put("singleFeedContentId", singleFeedContentId);
         return this;
      }

      @SuppressWarnings("unchecked")
      @NonNull
      public ToTimelineFragment setNotFoundErrorMsg(String notFoundErrorMsg) {
         // Null is allowed here too, with the same Bundle handling as singleFeedContentId.
         this.arguments.put("notFoundErrorMsg", notFoundErrorMsg);
         return this;
      }

      /**
       * Fixed id from the R.id table, the same for every instance of this class; equals and
       * hashCode still fold it in.
       */
      @Override
      public int getActionId() {
         return R.id.toTimelineFragment;
      }

      @SuppressWarnings("unchecked")
      @NonNull
      public Bundle getArguments() {
         // A new Bundle on every call, so setter calls made afterwards never alter a Bundle
         // already handed out.
         Bundle __result = new Bundle();
         if (arguments.containsKey("TimelineType")) {
            TimelineType TimelineType = (TimelineType) arguments.get("TimelineType");
            // The branch is chosen from the declared class, not the runtime value, so for a given
            // type it never changes: a Parcelable type goes to putParcelable, otherwise a
            // Serializable type (every Java enum is one) goes to putSerializable. A null value
            // short-circuits into the first branch, where Parcelable.class.cast(null) returns
            // null, so the key is still written, holding null.
            if (Parcelable.class.isAssignableFrom(TimelineType.class) || TimelineType == null) {
               __result.putParcelable("TimelineType", Parcelable.class.cast(TimelineType));
            } else if (Serializable.class.isAssignableFrom(TimelineType.class)) {
               __result.putSerializable("TimelineType", Serializable.class.cast(TimelineType));
            } else {
               // Reached only for a non-null value whose type is neither Parcelable nor
               // Serializable; the whole getArguments call then fails and no Bundle is returned.
               throw new UnsupportedOperationException(TimelineType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
         }
         if (arguments.containsKey("FeedUserIdDto")) {
            FeedUserIdDto FeedUserIdDto = (FeedUserIdDto) arguments.get("FeedUserIdDto");
            // This argument may be null, and a null value always takes the putParcelable branch,
            // whatever the class implements.
            if (Parcelable.class.isAssignableFrom(FeedUserIdDto.class) || FeedUserIdDto == null) {
               __result.putParcelable("FeedUserIdDto", Parcelable.class.cast(FeedUserIdDto));
            } else if (Serializable.class.isAssignableFrom(FeedUserIdDto.class)) {
               __result.putSerializable("FeedUserIdDto", Serializable.class.cast(FeedUserIdDto));
            } else {
               throw new UnsupportedOperationException(FeedUserIdDto.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
         }
         if (arguments.containsKey("SingleFeedCardType")) {
            SingleFeedCardType SingleFeedCardType = (SingleFeedCardType) arguments.get("SingleFeedCardType");
            // Same declared-class dispatch as for TimelineType; the value is never null when set
            // through this class.
            if (Parcelable.class.isAssignableFrom(SingleFeedCardType.class) || SingleFeedCardType == null) {
               __result.putParcelable("SingleFeedCardType", Parcelable.class.cast(SingleFeedCardType));
            } else if (Serializable.class.isAssignableFrom(SingleFeedCardType.class)) {
               __result.putSerializable("SingleFeedCardType", Serializable.class.cast(SingleFeedCardType));
            } else {
               throw new UnsupportedOperationException(SingleFeedCardType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
         }
         if (arguments.containsKey("singleFeedContentId")) {
            String singleFeedContentId = (String) arguments.get("singleFeedContentId");
            // Strings need no type dispatch; putString accepts a null value directly.
            __result.putString("singleFeedContentId", singleFeedContentId);
         }
         if (arguments.containsKey("notFoundErrorMsg")) {
            String notFoundErrorMsg = (String) arguments.get("notFoundErrorMsg");
            __result.putString("notFoundErrorMsg", notFoundErrorMsg);
         }
         return __result;
      }

      @SuppressWarnings("unchecked")
      @NonNull
      public TimelineType getTimelineType() {
         // Unchecked cast from the raw map. It cannot fail for values set through this class,
         // since every put under this key takes a TimelineType.
         return (TimelineType) arguments.get("TimelineType");
      }

      @SuppressWarnings("unchecked")
      @Nullable
      public FeedUserIdDto getFeedUserIdDto() {
         // Yields null when the value was set to null; the key itself is always present because
         // the constructor adds it.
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

      @Override
      public boolean equals(Object object) {
         // Identity shortcut first, then an exact class match, so an instance of a subclass never
         // equals an instance of this class.
         if (this == object) {
            return true;
         }
         if (object == null || getClass() != object.getClass()) {
            return false;
         }
         ToTimelineFragment that = (ToTimelineFragment) object;
         // Each argument is compared first by key presence, then by value with a null-safe equals.
         // Presence always matches for instances built here, since the constructor puts every key,
         // so the value comparison is what decides.
         if (arguments.containsKey("TimelineType") != that.arguments.containsKey("TimelineType")) {
            return false;
         }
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
         // Compared last; for two instances of this class both sides return the same R.id
         // constant.
         if (getActionId() != that.getActionId()) {
            return false;
         }
         return true;
      }

      @Override
      public int hashCode() {
         // Folds the five values and then the action id with a multiplier of 31, a null value
         // adding 0, and int overflow wraps around. If every value hashed to 0 the fold would
         // reach 31^6 = 887503681 plus the action id. Equal objects get equal hashes, since both
         // methods read the same getters.
         int result = 1;
         result = 31 * result + (getTimelineType() != null ? getTimelineType().hashCode() : 0);
         result = 31 * result + (getFeedUserIdDto() != null ? getFeedUserIdDto().hashCode() : 0);
         result = 31 * result + (getSingleFeedCardType() != null ? getSingleFeedCardType().hashCode() : 0);
         result = 31 * result + (getSingleFeedContentId() != null ? getSingleFeedContentId().hashCode() : 0);
         result = 31 * result + (getNotFoundErrorMsg() != null ? getNotFoundErrorMsg().hashCode() : 0);
         result = 31 * result + getActionId();
         return result;
      }

      @Override
      public String toString() {
         // Shows the action id and each argument under its map key name; null values print as the
         // text null.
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
    * Direction to the fullscreen player, built like ToTimelineFragment: five map entries, four of
    * them required, turned into a Bundle only on request.
    */
   public static class ToImmersiveFullscreenBasicPlayer implements NavDirections {
      @SuppressWarnings("CanBeFinal")
      private final HashMap arguments = new HashMap();

      /**
       * Checks and puts alternate, so validation stops at the first null required argument in
       * parameter order. pixelTrackingData, the one optional value, is put last without a check.
       */
      @SuppressWarnings("unchecked")
      private ToImmersiveFullscreenBasicPlayer(@NonNull VideoPlayerContent videoPlayerContent,
            @NonNull CommunityContentId contentId,
            @NonNull LogBaseCommContentProperties logBaseCommContentProperties,
            @NonNull String[] playTrackingPixels, PixelTrackingData pixelTrackingData) {
         if (videoPlayerContent == null) {
            throw new IllegalArgumentException("Argument \"videoPlayerContent\" is marked as non-null but was passed a null value.");
         }
         this.arguments.put("videoPlayerContent", videoPlayerContent);
         if (contentId == null) {
            throw new IllegalArgumentException("Argument \"contentId\" is marked as non-null but was passed a null value.");
         }
         this.arguments.put("contentId", contentId);
         if (logBaseCommContentProperties == null) {
            throw new IllegalArgumentException("Argument \"logBaseCommContentProperties\" is marked as non-null but was passed a null value.");
         }
         this.arguments.put("logBaseCommContentProperties", logBaseCommContentProperties);
         if (playTrackingPixels == null) {
            throw new IllegalArgumentException("Argument \"playTrackingPixels\" is marked as non-null but was passed a null value.");
         }
         // HashMap.put stores the array reference itself, so later changes the caller makes to its
         // elements show up in getPlayTrackingPixels and in later getArguments calls.
         this.arguments.put("playTrackingPixels", playTrackingPixels);
         this.arguments.put("pixelTrackingData", pixelTrackingData);
      }

      @SuppressWarnings("unchecked")
      @NonNull
      public ToImmersiveFullscreenBasicPlayer setVideoPlayerContent(
            @NonNull VideoPlayerContent videoPlayerContent) {
         if (videoPlayerContent == null) {
            throw new IllegalArgumentException("Argument \"videoPlayerContent\" is marked as non-null but was passed a null value.");
         }
         this.arguments.put("videoPlayerContent", videoPlayerContent);
         return this;
      }

      @SuppressWarnings("unchecked")
      @NonNull
      public ToImmersiveFullscreenBasicPlayer setContentId(@NonNull CommunityContentId contentId) {
         if (contentId == null) {
            throw new IllegalArgumentException("Argument \"contentId\" is marked as non-null but was passed a null value.");
         }
         this.arguments.put("contentId", contentId);
         return this;
      }

      @SuppressWarnings("unchecked")
      @NonNull
      public ToImmersiveFullscreenBasicPlayer setLogBaseCommContentProperties(
            @NonNull LogBaseCommContentProperties logBaseCommContentProperties) {
         if (logBaseCommContentProperties == null) {
            throw new IllegalArgumentException("Argument \"logBaseCommContentProperties\" is marked as non-null but was passed a null value.");
         }
         this.arguments.put("logBaseCommContentProperties", logBaseCommContentProperties);
         return this;
      }

      @SuppressWarnings("unchecked")
      @NonNull
      public ToImmersiveFullscreenBasicPlayer setPlayTrackingPixels(
            @NonNull String[] playTrackingPixels) {
         if (playTrackingPixels == null) {
            throw new IllegalArgumentException("Argument \"playTrackingPixels\" is marked as non-null but was passed a null value.");
         }
         // Stores the given reference in the same way the constructor does.
         this.arguments.put("playTrackingPixels", playTrackingPixels);
         return this;
      }

      @SuppressWarnings("unchecked")
      @NonNull
      public ToImmersiveFullscreenBasicPlayer setPixelTrackingData(
            PixelTrackingData pixelTrackingData) {
         // No check: null is kept as a present key and written to the Bundle as a null Parcelable.
         this.arguments.put("pixelTrackingData", pixelTrackingData);
         return this;
      }

      @Override
      public int getActionId() {
         // Fixed R.id constant for this move, the same for every instance.
         return R.id.toImmersiveFullscreenBasicPlayer;
      }

      @SuppressWarnings("unchecked")
      @NonNull
      public Bundle getArguments() {
         Bundle __result = new Bundle();
         if (arguments.containsKey("videoPlayerContent")) {
            VideoPlayerContent videoPlayerContent = (VideoPlayerContent) arguments.get("videoPlayerContent");
            // Same declared-class dispatch as in ToTimelineFragment. These required values are
            // never null when set through this class, so only the type decides the branch.
            if (Parcelable.class.isAssignableFrom(VideoPlayerContent.class) || videoPlayerContent == null) {
               __result.putParcelable("videoPlayerContent", Parcelable.class.cast(videoPlayerContent));
            } else if (Serializable.class.isAssignableFrom(VideoPlayerContent.class)) {
               __result.putSerializable("videoPlayerContent", Serializable.class.cast(videoPlayerContent));
            } else {
               throw new UnsupportedOperationException(VideoPlayerContent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
         }
         if (arguments.containsKey("contentId")) {
            CommunityContentId contentId = (CommunityContentId) arguments.get("contentId");
            if (Parcelable.class.isAssignableFrom(CommunityContentId.class) || contentId == null) {
               __result.putParcelable("contentId", Parcelable.class.cast(contentId));
            } else if (Serializable.class.isAssignableFrom(CommunityContentId.class)) {
               __result.putSerializable("contentId", Serializable.class.cast(contentId));
            } else {
               throw new UnsupportedOperationException(CommunityContentId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
         }
         if (arguments.containsKey("logBaseCommContentProperties")) {
            LogBaseCommContentProperties logBaseCommContentProperties = (LogBaseCommContentProperties) arguments.get("logBaseCommContentProperties");
            if (Parcelable.class.isAssignableFrom(LogBaseCommContentProperties.class) || logBaseCommContentProperties == null) {
               __result.putParcelable("logBaseCommContentProperties", Parcelable.class.cast(logBaseCommContentProperties));
            } else if (Serializable.class.isAssignableFrom(LogBaseCommContentProperties.class)) {
               __result.putSerializable("logBaseCommContentProperties", Serializable.class.cast(logBaseCommContentProperties));
            } else {
               throw new UnsupportedOperationException(LogBaseCommContentProperties.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
         }
         if (arguments.containsKey("playTrackingPixels")) {
            String[] playTrackingPixels = (String[]) arguments.get("playTrackingPixels");
            // String arrays go straight to putStringArray with no dispatch; since the key is
            // always present, this entry is always written.
            __result.putStringArray("playTrackingPixels", playTrackingPixels);
         }
         if (arguments.containsKey("pixelTrackingData")) {
            PixelTrackingData pixelTrackingData = (PixelTrackingData) arguments.get("pixelTrackingData");
            // pixelTrackingData is the optional value here, so a null value goes through
            // putParcelable as null whatever its class implements.
            if (Parcelable.class.isAssignableFrom(PixelTrackingData.class) || pixelTrackingData == null) {
               __result.putParcelable("pixelTrackingData", Parcelable.class.cast(pixelTrackingData));
            } else if (Serializable.class.isAssignableFrom(PixelTrackingData.class)) {
               __result.putSerializable("pixelTrackingData", Serializable.class.cast(pixelTrackingData));
            } else {
               throw new UnsupportedOperationException(PixelTrackingData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
         }
         return __result;
      }

      @SuppressWarnings("unchecked")
      @NonNull
      public VideoPlayerContent getVideoPlayerContent() {
         // Unchecked cast from the raw map; safe for values set through this class, which only
         // stores a VideoPlayerContent under this key.
         return (VideoPlayerContent) arguments.get("videoPlayerContent");
      }

      @SuppressWarnings("unchecked")
      @NonNull
      public CommunityContentId getContentId() {
         return (CommunityContentId) arguments.get("contentId");
      }

      @SuppressWarnings("unchecked")
      @NonNull
      public LogBaseCommContentProperties getLogBaseCommContentProperties() {
         return (LogBaseCommContentProperties) arguments.get("logBaseCommContentProperties");
      }

      @SuppressWarnings("unchecked")
      @NonNull
      public String[] getPlayTrackingPixels() {
         // Returns the stored array reference, so a caller holding it sees the same elements the
         // map holds.
         return (String[]) arguments.get("playTrackingPixels");
      }

      @SuppressWarnings("unchecked")
      @Nullable
      public PixelTrackingData getPixelTrackingData() {
         // Null when no pixel tracking data was given; the key is still present.
         return (PixelTrackingData) arguments.get("pixelTrackingData");
      }

      @Override
      public boolean equals(Object object) {
         if (this == object) {
            return true;
         }
         if (object == null || getClass() != object.getClass()) {
            return false;
         }
         ToImmersiveFullscreenBasicPlayer that = (ToImmersiveFullscreenBasicPlayer) object;
         // Same presence-then-value comparison as the timeline direction, applied in turn to the
         // five player arguments.
         if (arguments.containsKey("videoPlayerContent") != that.arguments.containsKey("videoPlayerContent")) {
            return false;
         }
         if (getVideoPlayerContent() != null ? !getVideoPlayerContent().equals(that.getVideoPlayerContent()) : that.getVideoPlayerContent() != null) {
            return false;
         }
         if (arguments.containsKey("contentId") != that.arguments.containsKey("contentId")) {
            return false;
         }
         if (getContentId() != null ? !getContentId().equals(that.getContentId()) : that.getContentId() != null) {
            return false;
         }
         if (arguments.containsKey("logBaseCommContentProperties") != that.arguments.containsKey("logBaseCommContentProperties")) {
            return false;
         }
         if (getLogBaseCommContentProperties() != null ? !getLogBaseCommContentProperties().equals(that.getLogBaseCommContentProperties()) : that.getLogBaseCommContentProperties() != null) {
            return false;
         }
         if (arguments.containsKey("playTrackingPixels") != that.arguments.containsKey("playTrackingPixels")) {
            return false;
         }
         if (getPlayTrackingPixels() != null ? !getPlayTrackingPixels().equals(that.getPlayTrackingPixels()) : that.getPlayTrackingPixels() != null) {
            return false;
         }
         if (arguments.containsKey("pixelTrackingData") != that.arguments.containsKey("pixelTrackingData")) {
            return false;
         }
         if (getPixelTrackingData() != null ? !getPixelTrackingData().equals(that.getPixelTrackingData()) : that.getPixelTrackingData() != null) {
            return false;
         }
         if (getActionId() != that.getActionId()) {
            return false;
         }
         return true;
      }

      @Override
      public int hashCode() {
         // Same 31-multiplier fold as ToTimelineFragment, over the five player arguments and then
         // the action id.
         int result = 1;
         result = 31 * result + (getVideoPlayerContent() != null ? getVideoPlayerContent().hashCode() : 0);
         result = 31 * result + (getContentId() != null ? getContentId().hashCode() : 0);
         result = 31 * result + (getLogBaseCommContentProperties() != null ? getLogBaseCommContentProperties().hashCode() : 0);
         result = 31 * result + Arrays.hashCode(getPlayTrackingPixels());
         result = 31 * result + (getPixelTrackingData() != null ? getPixelTrackingData().hashCode() : 0);
         result = 31 * result + getActionId();
         return result;
      }

      @Override
      public String toString() {
         // Shows the action id and each argument under its map key name.
         return "ToImmersiveFullscreenBasicPlayer(actionId=" + getActionId() + "){"
             + "videoPlayerContent=" + getVideoPlayerContent()
             + ", contentId=" + getContentId()
             + ", logBaseCommContentProperties=" + getLogBaseCommContentProperties()
             + ", playTrackingPixels=" + getPlayTrackingPixels()
             + ", pixelTrackingData=" + getPixelTrackingData()
             + "}";
      }
   }
}
