/*
 * Sends highlight editor analytics events through the injected analytics wrapper. Each overridden
 * hook returns an RxJava Action1 that, when called, tracks one "Highlight Editor" event named by
 * its Interaction value. The generic hooks ignore their argument, while the effect hooks also
 * record the effect's log name. Every event carries the session fields inherited from the
 * superclass plus the constructor's extra properties, and logHighlightEvent merges them.
 */
package com.elritec.hudroid.highlighteditor.logging;

import android.support.annotation.Nullable;

import com.google.common.collect.Maps;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.thirdparty.MixPanelApiWrapper;
import com.elritec.hudroid.core.utilities.StringUtils;
import com.elritec.hudroid.highlighteditor.logging.effect.EffectLogDetail;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;

import java.util.Map;

import javax.inject.Inject;

import rx.functions.Action1;

public class HighlightEditorMixpanelLog extends HighlightEditorLog {

   @Inject protected MixPanelApiWrapper mMixpanelAPI;

   public HighlightEditorMixpanelLog(
            String sessionId,
            String uniqueId,
            String origin,
            String hudlVersion,
            String highlightType,
            Boolean isHighlightPrivate,
            Map<String, String> extraProperties)
   {
      super(sessionId, uniqueId, origin, hudlVersion, highlightType, isHighlightPrivate, extraProperties);

      // Injects mMixpanelAPI from the application graph after the superclass has stored the
      // session fields; until this runs the wrapper is null, so a tracking call would throw.
      HudlApplication.getApplication().inject(this);
   }

   @Override
   public <T> Action1<T> editorOpened()
   {
      return new Action1<T>() {
         @Override
         public void call(T t)
         {
            // The argument is ignored; only the fact that the action was called is logged.
            logHighlightEvent("Open");
         }
      };
   }

   @Override
   public <T> Action1<T> editingCancelled()
   {
      return new Action1<T>() {
         @Override
         public void call(T t)
         {
            logHighlightEvent("Cancel");
         }
      };
   }

   @Override
   public <T> Action1<T> onboardInterstitialOpened()
   {
      return new Action1<T>() {
         @Override
         public void call(T t)
         {
            logHighlightEvent("OnboardInterstitialOpen");
         }
      };
   }

   @Override
   public <T> Action1<T> onboardInterstitialAccepted()
   {
      return new Action1<T>() {
         @Override
         public void call(T t)
         {
            logHighlightEvent("OnboardInterstitialDone");
         }
      };
   }

   @Override
   public Action1<Effect> effectAdded()
   {
      return new Action1<Effect>() {
         @Override
         public void call(Effect effect)
         {
            logEffectHighlightEvent(effect, "AddEffect");
         }
      };
   }

   @Override
   public Action1<Effect> effectUpdated()
   {
      return new Action1<Effect>() {
         @Override
         public void call(Effect effect)
         {
            logEffectHighlightEvent(effect, "UpdateEffect");
         }
      };
   }

   @Override
   public Action1<Effect> effectRemoved()
   {
      return new Action1<Effect>() {
         @Override
         public void call(Effect effect)
         {
            logEffectHighlightEvent(effect, "RemoveEffect");
         }
      };
   }

   @Override
   public Action1<EffectLogDetail> effectSessionEnded()
   {
      return new Action1<EffectLogDetail>() {
         @Override
         public void call(EffectLogDetail effectLogDetail)
         {
            // Properties gathered over the effect session are merged after the effect name, and a
            // null logProperties map is skipped.
            logEffectHighlightEvent(effectLogDetail.effect, "EndEffectSession", effectLogDetail.logProperties);
         }
      };
   }

   @Override
   public <T> Action1<T> editingCompleted()
   {
      return new Action1<T>() {
         @Override
         public void call(T t)
         {
            logHighlightEvent("Complete");
         }
      };
   }


   private void logEffectHighlightEvent(final Effect effect, final String interaction)
   {
      logEffectHighlightEvent(effect, interaction, null);
   }

   private void logEffectHighlightEvent(final Effect effect, final String interaction, @Nullable Map<String, String> extraProperties)
   {
      Map<String, String> map = Maps.newHashMap();

      // The effect name goes in before the extra properties, so an extra entry keyed "Effect"
      // replaces it.
      map.put("Effect", effect.meta.getLogName());

      if(extraProperties != null)
      {
         map.putAll(extraProperties);
      }

      logHighlightEvent(interaction, map);
   }

   private void logHighlightEvent(final String interaction)
   {
      logHighlightEvent(interaction, null);
   }

   private void logHighlightEvent(final String interaction, @Nullable Map<String, String> extraProperties)
   {
      // A fresh map is built for each event, so no properties carry over between calls.
      Map<String, String> map = Maps.newHashMap();
      map.put("Interaction", interaction);
      map.put("SessionId", mSessionId);
      map.put("OriginVideo", mUniqueId);
      map.put("Origin", mOrigin);
      map.put("HudlVersion", mHudlVersion);
      map.put("HighlightType", mHighlightType);
      map.put("IsHighlightPrivate", StringUtils.valueForMixpanelLogging(mIsHighlightPrivate));

      // Constructor extras are merged after the fixed keys and win on a duplicate key; for
      // example, an extra "Origin" entry replaces mOrigin.
      map.putAll(mExtraProperties);

      if(extraProperties != null)
      {
         // Per-call properties go in last and override both the fixed keys and the constructor
         // extras.
         map.putAll(extraProperties);
      }

      // Every event from this class is tracked under the same name, and the Interaction value
      // tells them apart.
      mMixpanelAPI.trackMap("Highlight Editor", map);
   }

}
