package com.elritec.hudroid.core.modules;

import android.content.Context;

import com.elritec.hudroid.community.logging.services.CommunityContentLogger;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.core.thirdparty.LazyMixPanelApiWrapper;
import com.elritec.hudroid.core.thirdparty.MixPanelApiWrapper;
import com.elritec.hudroid.highlighteditor.logging.HighlightEditorMixpanelLog;
import com.elritec.hudroid.highlights.logging.HighlightCreationClassicMixpanelLog;
import com.elritec.hudroid.highlights.sharing.singleclip.logging.ShareSingleClipHighlightMixpanelLog;
import com.elritec.hudroid.library.LibraryPresenter;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dagger module to provide 3rd party classes.
 */
@dagger.Module(
        complete = false,
        library = true,
        injects = {
                HighlightEditorMixpanelLog.class,
                HighlightCreationClassicMixpanelLog.class,
                ShareSingleClipHighlightMixpanelLog.class,
                LibraryPresenter.class,
                HudlApplication.class,
        }
)
public class ThirdPartyModule {

    // Null means no wrapper was supplied, so providesMixpanelApiWrapper builds a new
    // LazyMixPanelApiWrapper for each request.
    private final MixPanelApiWrapper mMixPanelApiWrapper;

    /**
     * Empty constructor
     */
    public ThirdPartyModule() {
        mMixPanelApiWrapper = null;
    }

    /**
     * Instance of MixPanelApiWrapper
     */
    public ThirdPartyModule(MixPanelApiWrapper apiWrapper) {
        // Lets callers supply a prebuilt wrapper. A null argument behaves the same as the empty
        // constructor.
        mMixPanelApiWrapper = apiWrapper;
    }

    /**
     * Provides a MixPanelApiWrapper instance. If an existing instance has been provided via the
     * constructor, that will be returned. Otherwise a {@link LazyMixPanelApiWrapper}
     * instance will be created.
     *
     * @return Instance of {@link com.elritec.hudroid.core.thirdparty.MixPanelApiWrapper}
     */
    @Provides
    public MixPanelApiWrapper providesMixpanelApiWrapper(SessionManager sessionManager,
                                                         Context context) {
        // This provider is not marked @Singleton, so without a supplied wrapper every injection
        // point gets its own lazy instance.
        if (mMixPanelApiWrapper != null) {
            return mMixPanelApiWrapper;
        }
        return new LazyMixPanelApiWrapper(context, sessionManager);
    }

    // The singleton scope matches the shared INSTANCE, so this binding never hands out a different
    // object.
    @Singleton
    @Provides
    public CommunityContentLogger providesCommunityLogger() {
        return CommunityContentLogger.INSTANCE;
    }
}
