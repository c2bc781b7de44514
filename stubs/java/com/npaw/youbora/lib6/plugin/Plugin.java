// Stand-in for the Youbora lib6 analytics SDK (com.npaw.youbora.lib6, not served here): a plain
// analytics stand-in with only the members the app calls; it keeps what it is given and sends nothing.
package com.npaw.youbora.lib6.plugin;

import android.app.Activity;
import android.content.Context;

import com.npaw.youbora.lib6.adapter.PlayerAdapter;

public class Plugin {
    private final Options options;
    private final Context context;
    private Activity activity;
    private PlayerAdapter<?> adapter;

    public Plugin(Options options, Context context) {
        this.options = options;
        this.context = context;
    }

    public Options getOptions() {
        return options;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAdapter(PlayerAdapter<?> adapter) {
        if (this.adapter != null && this.adapter != adapter) {
            this.adapter.dispose();
        }
        this.adapter = adapter;
    }
}
