/*
 * Turns a link to a team playlist into navigation inside the app. The Intent overload accepts only
 * ACTION_VIEW intents that carry data, and only while a user is signed in. The String overload
 * parses its text into a Uri. Both lead into the Uri overload, which does the work. It pulls a
 * team id and a playlist id from the link, checks that the session user is on that team, saves the
 * team as current, and forwards a VideoManagerFragment. Every overload returns true only when that
 * fragment was forwarded.
 */
package com.elritec.hudroid.core.utilities;

import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Optional;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.interfaces.FragmentStackActivity;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.di.Injections;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.video.ui.VideoManagerFragment;
import com.elritec.logging.Hudlog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HudlRouteHandler {
    public static boolean handlePlaylistUrl(Intent launchIntent, FragmentStackActivity activity) {
        if (launchIntent == null || Injections.get(SessionManager.class).getUser() == null) {
            return false;
        }
        if (Intent.ACTION_VIEW.equals(launchIntent.getAction()) && launchIntent.getData() != null) {
            return handlePlaylistUrl(launchIntent.getData(), activity);
        }
        return false;
    }

    public static boolean handlePlaylistUrl(String rawUrl, FragmentStackActivity activity) {
        return handlePlaylistUrl(Uri.parse(rawUrl), activity);
    }

    public static boolean handlePlaylistUrl(Uri uri, FragmentStackActivity activity) {
        if (uri == null || !uri.toString().contains("library")) {
            return false;
        }
        try {
            String team = null;
            String id = null;
            if (uri.toString().contains("http://www.teamvideo.example")
                    || uri.toString().contains("https://www.teamvideo.example")) {
                id = uri.getQueryParameter("playlist");

                // For example, ".../library/123?playlist=45" gives team "123". A link whose digits
                // are not directly followed by "?playlist" makes the whole call return false.
                Pattern pattern = Pattern.compile("library\\/(\\d+)\\?playlist");
                Matcher teamMatcher = pattern.matcher(uri.toString());

                if (teamMatcher.find()) {
                    team = teamMatcher.group(1);
                } else {
                    return false;
                }
            } else if (uri.toString().contains("teamvideo://")) {
                team = uri.getQueryParameter("teamId");
                id = uri.getQueryParameter("cutupId");
            }
            // If neither host branch matched, team and id are still null at this point.
            User user = Injections.get(SessionManager.class).getUser();
            if (user.isOnTeam(team)) {
                if (id != null) {
                    Hudlog.i("Intercepted Action - " + uri.toString());
                    // The chosen team is stored and persisted as the user's current team before
                    // the log attributes are set and the fragment is forwarded.
                    user.currentTeamId = team;
                    user.update();
                    user.getCurrentTeam();
                    Hudlog.setUserAttributes(user.userId, user.currentTeamId);
                    activity.forwardFragment(VideoManagerFragment.newInstance(Optional.fromNullable(team), id));
                    return true;
                } else {
                    return false;
                }
            } else {
                Util.toast(R.string.you_dont_have_permission_to_view_this_playlist);
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }
}
