package com.elritec.hudroid.highlights.interfaces;

import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel;

import java.io.File;
import java.util.List;

import uw.f_2;

public interface HighlightServiceApi {

    void fetchHighlights(User user);

    /**
     * Unlike the other members, this return type is fully qualified as zw.f_2, not the imported
     * uw.f_2.
     */
    zw.f_2 toHighlightReelObservable();

    f_2<List<ThemeViewModel>> getThemes(File fontDirectory);

    f_2<ThemeViewModel> getTheme(int themeId, File fontDirectory);

    /**
     * Returns a ThemeViewModel directly, while getTheme wraps it in f_2 and also needs
     * fontDirectory.
     */
    ThemeViewModel getCachedTheme(int themeId);
}
