package com.elritec.hudroid.highlighteditor.controllers.onsave;

import android.util.Log;

import com.elritec.base.models.highlights.apiv3.requests.CreateV3HighlightRequest;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;
import com.elritec.hudroid.highlighteditor.model.SaveHighlightProgress;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;
import com.elritec.hudroid.highlighteditor.repositories.HighlightEditorViewModelRepository;
import com.elritec.hudroid.highlighteditor.repositories.SaveHighlightProgressRepository;

import org.javatuples.Pair;

import rx.Observable;

import rx.functions.Action1;

/**
 * Base for the save flow. Each instance owns a status repository that starts at NONE and is
 * reported through saveHighlightStatus.
 */
public abstract class SaveHighlightInteractor {
    private static final String TAG = "SaveHighlightInteractor";
    /**
     * IDs of the user and team.
     */
    protected final String mUserId;
    protected final String mTeamId;
    protected final HighlightEditorConfig mConfig;
    /**
     * Data we get about ongoing progress of saving the highlight.
     */
    private final SaveHighlightProgressRepository mSaveHighlightStatusRepo = new SaveHighlightProgressRepository(SaveHighlightProgress.NONE);
    protected final HighlightEditorViewModelRepository mViewModelRepository;

    public SaveHighlightInteractor(String userId, String teamId, HighlightEditorConfig config,
            HighlightEditorViewModelRepository viewModelRepository) {
        mUserId = userId;
        mTeamId = teamId;
        mConfig = config;
        mViewModelRepository = viewModelRepository;
    }

    public abstract Observable createSaveHighlightObservable(Pair trimBarViewModelItemChange);

    /**
     * @return A source that returns progress for the ongoing saving of the highlight.
     */
    public Observable saveHighlightStatus() {
        return mSaveHighlightStatusRepo.updatesObservable();
    }

    /**
     * Call to start the highlight save process.
     */
    public Observable saveHighlight(Pair trimBarViewModelItemChange) {
        // Subclasses build the request. This method attaches the fail-on-error mapping and the
        // status repository's updater.
        return createSaveHighlightObservable(trimBarViewModelItemChange)
                .onErrorResumeNext(returnFailOnError())
                .doOnNext(mSaveHighlightStatusRepo.update());
    }

    /**
     * Marks the save request as in progress.
     */
    public <T> Action1 setRequestInProgress() {
        // The argument is ignored. Any value sets the status to IN_PROGRESS.
        return t -> mSaveHighlightStatusRepo.update().call(SaveHighlightProgress.IN_PROGRESS);
    }

    public rx.functions.Func1 returnFailOnError() {
        // The argument is ignored, so every error becomes FAIL.
        return t -> Observable.just(SaveHighlightProgress.FAIL);
    }

    public <T> rx.functions.Func1 successIfRequestNotNull() {
        // Only null counts as failure. Any non-null result is SUCCESS, whatever it contains.
        return t -> {
            if (t != null) {
                return SaveHighlightProgress.SUCCESS;
            } else {
                return SaveHighlightProgress.FAIL;
            }
        };
    }

    public <T> Action1 resetSaveHighlightStatus() {
        // The argument is ignored. The status goes back to NONE, the same value it starts with.
        return t -> mSaveHighlightStatusRepo.update().call(SaveHighlightProgress.NONE);
    }

    public static SaveHighlightInteractor getInteractorForConfig(HighlightEditorConfig config, String userId, String teamId,
            HighlightEditorViewModelRepository repository) {
        // Version3 and Classic share one interactor because it picks the request type from
        // whichever meta the config holds. A null hudlVersion throws NullPointerException, and any
        // other version throws UnsupportedOperationException.
        switch (config.hudlVersion) {
            case Version3:
            case Classic:
                return new Version3SaveHighlightInteractor(userId, teamId, config, repository);
            case None:
                return new NoSaveHighlightInteractor(userId, teamId, config, repository);
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Iterate over the {@link com.elritec.hudroid.highlighteditor.model.effect.Effect}s configured by the user, and
     * allow each to append to the {@link CreateV3HighlightRequest} any data from its state
     * @param v3Request the request to update
     */
    public void updateV3RequestWithEffectConfiguration(CreateV3HighlightRequest v3Request) {
        // Effects are applied in the order getConfiguredEffects returns them, all to the same
        // request.
        for (Effect currentEffect : mViewModelRepository.getConfiguredEffects()) {
            if (currentEffect.meta.getEffectSaveInteractor().isPresent()) {
                // If this effect has a save interactor, let it append any necessary fields to the request
                try {
                    EffectSaveInteractor saveInteractor = currentEffect.meta.getEffectSaveInteractor().get();
                    saveInteractor.updateV3RequestWithEffect(v3Request, mViewModelRepository);
                } catch (Exception e) {
                    Log.e(TAG, String.format("Error saving effect %s", currentEffect), e);
                }
            }
        }
    }
}
