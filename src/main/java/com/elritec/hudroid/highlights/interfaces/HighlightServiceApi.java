package com.elritec.hudroid.highlights.interfaces;

import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel;

import java.io.File;
import java.util.List;

import rx.Observable;

public interface HighlightServiceApi {

    void fetchHighlights(User user);

    /**
     * Unlike the other members, this return type is fully qualified as rx.functions.Func1, not the imported
     * rx.Observable.
     */
    rx.functions.Func1 toHighlightReelObservable();

    Observable<List<ThemeViewModel>> getThemes(File fontDirectory);

    Observable<ThemeViewModel> getTheme(int themeId, File fontDirectory);

    /**
     * Returns a ThemeViewModel directly, while getTheme wraps it in Observable and also needs
     * fontDirectory.
     */
    ThemeViewModel getCachedTheme(int themeId);
}
