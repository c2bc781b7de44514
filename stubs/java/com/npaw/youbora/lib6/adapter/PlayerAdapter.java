// Stand-in for the Youbora lib6 analytics SDK (com.npaw.youbora.lib6, not served here): a plain
// analytics stand-in with only the members the app calls; it keeps what it is given and sends nothing.
package com.npaw.youbora.lib6.adapter;

public abstract class PlayerAdapter<T> {
    protected final T player;

    protected PlayerAdapter(T player) {
        this.player = player;
    }

    public T getPlayer() {
        return player;
    }

    public void dispose() {
    }
}
