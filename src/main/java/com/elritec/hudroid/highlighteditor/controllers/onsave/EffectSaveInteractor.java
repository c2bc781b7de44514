package com.elritec.hudroid.highlighteditor.controllers.onsave;

import com.elritec.base.models.highlights.apiv3.requests.CreateV3HighlightRequest;
import com.elritec.hudroid.highlighteditor.repositories.HighlightEditorViewModelRepository;

/**
 * Provides a hook for each Effect to add any data from its state to the save highlight request.
 */
public interface EffectSaveInteractor {

    /**
     * Adds this effect's fields to the request in place. An exception thrown here is logged by the
     * caller, and the save continues without that effect's data.
     */
    void updateV3RequestWithEffect(CreateV3HighlightRequest v3Request, HighlightEditorViewModelRepository viewModelRepo);

}
