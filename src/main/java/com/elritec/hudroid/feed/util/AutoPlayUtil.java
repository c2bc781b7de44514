/*
 * Picks which video row in a RecyclerView should autoplay and reads the autoplay preference.
 * findBestListItemPositionToAutoPlay walks the visible adapter positions and keeps the holders
 * that implement AutoPlayable and whose player view is on screen inside the parent. It then ranks
 * them by visible area ratio and returns the top one's position, or -1. isAutoPlayEnabled and
 * getAutoplayLogValue map the same stored preference to a boolean and to a log label.
 */
package com.elritec.hudroid.feed.util;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elritec.base.utilities.BaseNetworkUtility;
import com.elritec.hudroid.core.utilities.PreferenceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AutoPlayUtil {

    /**
     * @param candidate {@link RecyclerView.ViewHolder} to be checked for eligibility to be automatically played
     * @return true if view is visible on the screen and is playable. Otherwise, false
     */
    private static boolean isListItemEligbleToAutoplay(RecyclerView.ViewHolder candidate) {
        // Also returns false for a null holder, since instanceof is false for null.
        if ( !(candidate instanceof AutoPlayable)) {
            return false;
        }

        ViewParent parent = candidate.itemView.getParent();
        View playerView = ((AutoPlayable) candidate).getPlayerView();
        Rect parentRect = new Rect();
        Rect visibleRect = new Rect();
        // If the parent is not a View, both rects stay empty and the holder is only eligible if
        // those empty rects pass the checks below.
        if (parent instanceof View) {
            View parentView = (View) parent;
            parentView.getWindowVisibleDisplayFrame(parentRect);
            parentView.getGlobalVisibleRect(visibleRect, null);
        }
        Rect playerViewRect = new Rect();
        int[] coords = new int[2];
        playerView.getLocationOnScreen(coords);
        // Builds the player's screen rect from its location and size. For example, a 1080x600
        // player at (0, 300) gives (0, 300, 1080, 900).
        playerViewRect.offset(coords[0], coords[1]);
        playerViewRect.right += playerView.getWidth();
        playerViewRect.bottom += playerView.getHeight();
        // The parent must lie within the window's visible frame, and the player must overlap the
        // parent's visible area. intersect changes visibleRect, but it is not used afterward.
        return parentRect.contains(visibleRect)
                && (visibleRect.contains(playerViewRect)
                    || visibleRect.intersect(playerViewRect));
    }


    private static RecyclerView.ViewHolder findBestCandidateToAutoPlay(List<RecyclerView.ViewHolder> holderViews) {
        //sort views by their positions in the adapter
        Collections.sort(holderViews, new Comparator<RecyclerView.ViewHolder>() {
            @Override
            public int compare(RecyclerView.ViewHolder f, RecyclerView.ViewHolder s) {
                return f.getAdapterPosition() - s.getAdapterPosition();
            }
        });

        //sort views by their visible area percentage in descending order
        Collections.sort(holderViews, new Comparator<RecyclerView.ViewHolder>() {
            @Override
            public int compare(RecyclerView.ViewHolder holderFirst, RecyclerView.ViewHolder holderSecond) {
                return Float.compare(getVisibleAreaOffset(holderSecond), getVisibleAreaOffset(holderFirst));
            }
        });

        // Needs a non-empty list; the caller checks this.
        return holderViews.get(0);
    }

    /**
     * @param layoutManager {@link RecyclerView#getLayoutManager()}'s as {@link LinearLayoutManager}
     * @return adapter index of the most visible {@link RecyclerView.ViewHolder} that could be automatically played. Otherwise, -1
     */
    public static int findBestListItemPositionToAutoPlay(RecyclerView recyclerView, LinearLayoutManager layoutManager) {

        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

        //the view is not visible if both are -1
        if (firstVisiblePosition > lastVisiblePosition || firstVisiblePosition == -1 && lastVisiblePosition == -1) {
            return -1;
        }

        List<RecyclerView.ViewHolder> holderViewsEligibleForAutoPlay = new ArrayList<>();
        for (int position = firstVisiblePosition; position <= lastVisiblePosition; position++) {
            // Can return null for a position with no bound holder; the eligibility check treats
            // null as not eligible.
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
            boolean eligbleToAutomaticallyBePlayed = isListItemEligbleToAutoplay(viewHolder);
            if (eligbleToAutomaticallyBePlayed) {
                holderViewsEligibleForAutoPlay.add(viewHolder);
            }
        }

        return holderViewsEligibleForAutoPlay.isEmpty() ? -1
                : findBestCandidateToAutoPlay(holderViewsEligibleForAutoPlay).getAdapterPosition();
    }



    private static Rect getParentViewRect(ViewParent parent) {
        if (parent == null) {
            return null;
        }

        if (!(parent instanceof View)) {
            return null;
        }

        Rect parentRect = new Rect();
        Point p = new Point();
        ((View)parent).getGlobalVisibleRect(parentRect, p);

        return parentRect;
    }

    private static Rect getListItemRect(AutoPlayable candidate) {
        Rect candidateRect = new Rect();
        Point p = new Point();
        candidate.getPlayerView().getGlobalVisibleRect(candidateRect, p);
        return candidateRect;
    }

    public static float getVisibleAreaOffset(RecyclerView.ViewHolder holder) {
        return visibleAreaOffset(holder);
    }

    private static float visibleAreaOffset(RecyclerView.ViewHolder holder) {
        // The cast needs an AutoPlayable holder, which holds here because only eligible holders
        // are ranked.
        Rect playerRect = getListItemRect((AutoPlayable) holder);
        Rect parentRect = getParentViewRect(holder.itemView.getParent());

        if (parentRect == null) {
            // A detached or non-View parent counts as not visible at all.
            return 0;
        }

        //parentRect.intersect(playerRect) intersects and updates parentRect at the same time.
        if (parentRect.contains(playerRect) || parentRect.intersect(playerRect)) {
            //visibleArea == height of the player's visible rect multiplied by width of it.
            float visibleArea = playerRect.height() * playerRect.width();
            //viewArea == height of itemView multiplied by width of it.
            float viewArea = holder.itemView.getWidth() * holder.itemView.getHeight();

            // The ratio is the player's visible area over the whole item's area. A 1000x500
            // visible player in a 1000x800 item gives 0.625. An item with no size counts as fully
            // visible (1).
            return viewArea <= 0 ? 1f : visibleArea / viewArea;
        } else {
            return 0f;
        }
    }

    private static final int AUTOPLAY_WIFI_AND_MOBILE_DATA = 0;
    private static final int AUTOPLAY_WIFI_ONLY = 1;
    private static final int AUTOPLAY_NEVER = 2;

    /**
     * Any stored value other than 0 or 1 turns autoplay off. Wi-Fi-only depends on the current
     * connection, so the result can change between calls.
     */
    public static Boolean isAutoPlayEnabled() {
        int autoPlayPreference = PreferenceHelper.getAutoPlayConfig();
        switch (autoPlayPreference) {
            case AUTOPLAY_WIFI_AND_MOBILE_DATA:
                return true;
            case AUTOPLAY_WIFI_ONLY:
                return BaseNetworkUtility.isWifiConnectionOrBetter();
            case AUTOPLAY_NEVER:
            default:
                return false;
        }
    }

    /**
     * Uses the same mapping as isAutoPlayEnabled, but gives a label for logs, without checking the
     * network.
     */
    public static String getAutoplayLogValue() {
        int autoPlayPreference = PreferenceHelper.getAutoPlayConfig();
        switch (autoPlayPreference){
            case AUTOPLAY_WIFI_AND_MOBILE_DATA:
                return "Always";
            case AUTOPLAY_WIFI_ONLY:
                return "WiFi";
            case AUTOPLAY_NEVER:
            default:
                return "Never";
        }
    }

}
