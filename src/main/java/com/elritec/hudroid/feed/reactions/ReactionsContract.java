package com.elritec.hudroid.feed.reactions;

import com.elritec.base.interfaces.FragmentStackActivity;
import com.elritec.base.models.community.logging.LogBaseCommContentProperties;
import com.elritec.hudroid.R;
import com.elritec.hudroid.feed.events.ReactedEvent;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.feed.models.db.Reactions;
import com.elritec.hudroid.feed.models.enums.FollowOrigin;
import com.elritec.hudroid.feed.models.enums.ProfileOrigin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import com.google.common.collect.ImmutableMap;

/**
 * Pairs the reactions view with the presenter that handles its input and the server toggle calls.
 */
public interface ReactionsContract {

    /**
     * Keys are the reaction names used in counts and user selections; "100" is a name, not a
     * number.
     */
    Map<String, Integer> REACTION_NAMES_TO_RSC_ID_MAP = ImmutableMap.<String, Integer>builder()
            .put("fire", R.drawable.ic_reaction_fire)
            .put("top5", R.drawable.ic_reaction_top5)
            .put("100", R.drawable.ic_reaction_100)
            .put("lightning", R.drawable.ic_reaction_lightning)
            .put("heart", R.drawable.ic_reaction_heart)
            .build();


    /**
     * The list returned by initAddReactionItems is indexed by menu position on click, so its order
     * must follow the menu items.
     */
    interface View {

        // Initialise the view
        boolean initView(Reactions reactions, FragmentStackActivity fragmentStackActivity,
                         LogBaseCommContentProperties commLogProps, Map<String, Object> logData, List<String> onReactionTrackingPixels, FollowOrigin followOrigin, ProfileOrigin profileOrigin);

        // Initialise view with updated reaction details
        boolean updateReactions(Reactions reactions);

        // Show the add reaction menu
        void showAddReactionItems();

        // Dismiss the add reaction menu
        void dismissAddReactionItems();

        // Initialise add reaction menu with all reactions and setup add reaction name list
        List<String> initAddReactionItems(HashSet<String> userReactions);

        // Update add reaction menu to show current user reactions
        // This will be invoked whenever reactions are updated
        void updateSelectionStateOfAddReactionItems(HashSet<String> userReactions);

        // Display the list of people who reacted
        void displayWhoReacted(CommunityContentId videoId, HashMap<String, Long> reactMap);

        // Initialise current user reactions and the reaction counts
        boolean initReactions(Reactions reactions);
    }

    /**
     * loadReactions must return true before the other calls, which read the reactions and logging
     * data it stores.
     */
    interface UserActionsListener {
        // Load reaction details and initialise the view with them
        boolean loadReactions(Reactions reactions, LogBaseCommContentProperties commLogProps, Map<String, Object> logData,
                              List<String> onReactionTrackingPixels);

        // Make a server call to add a reaction or remove an existing one.
        void onToggleReaction(String reactionName);

        // Callback handler for when add reaction item is clicked
        void onAddReactionItemClick(int reactionPosition);

        // Callback handler for when add reactions button is clicked
        void onAddReactionsClick();

        // Handler for when user reaction panel is clicked
        void onReactedMessageClick();

        // Update the reactions after a reacted event is received
        void updateReactionsOnReactedEvent(ReactedEvent event);
    }
}
