/*
 * Single-value store for which editor screen is showing, starting at the given screen and changed
 * by pushing a Screen value.
 */
package com.elritec.hudroid.reeleditor.repositories;

public class SceneRepository extends BaseValueRepository<SceneRepository.Screen> {

    public enum Screen {
        REEL,
        VIDEO,
        SONG,
        LOCAL_VIDEO,
        UPLOAD_PROGRESS,
        EDIT_THEME
    }

    public SceneRepository(Screen startScene){
        super(startScene);
    }
}
