// Stand-in for the Youbora lib6 analytics SDK (com.npaw.youbora.lib6, not served here): a plain
// analytics stand-in with only the members the app calls; it keeps what it is given and sends nothing.
// The adapter follows the player (media3, which the app's ExoPlayer 2 code runs on) and reports
// each change of the playing media item to the window listener.
package com.npaw.youbora.lib6.exoplayer2;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import com.npaw.youbora.lib6.adapter.PlayerAdapter;

public class Exoplayer2Adapter extends PlayerAdapter<Player> implements Player.Listener {

    public interface ExoplayerWindowChangedListener {
        void onExoplayerWindowChanged(int currentWindowIndex);
    }

    private ExoplayerWindowChangedListener windowChangedListener;

    public Exoplayer2Adapter(Player player) {
        super(player);
        player.addListener(this);
    }

    public void setWindowChangedListener(ExoplayerWindowChangedListener listener) {
        windowChangedListener = listener;
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        if (windowChangedListener != null) {
            windowChangedListener.onExoplayerWindowChanged(player.getCurrentMediaItemIndex());
        }
    }

    @Override
    public void dispose() {
        player.removeListener(this);
    }
}
