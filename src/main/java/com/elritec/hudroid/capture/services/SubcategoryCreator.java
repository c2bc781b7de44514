/*
 * Makes sure a playlist has a server-side subcategory id before its clips are moved.
 * getOrCreateSubcategory returns at once when categoryId is already set; otherwise it takes a lock
 * on the playlist, calls createSubcategory and saves the id. createSubcategory first looks up the
 * team's mobile subcategories by classification and the playlist's server-side name, uses the
 * first match, and creates a new subcategory under the playlist's game category only when the
 * lookup returns nothing.
 */
package com.elritec.hudroid.capture.services;

import com.elritec.base.clients.api.rest.CapturePublishApiClient;
import com.elritec.base.clients.local_storage.models.video.GameCategory;
import com.elritec.base.di.Injections;
import com.elritec.base.models.capture.api.request.CreateMobileCategory;
import com.elritec.base.models.capture.api.response.Category;
import com.elritec.base.models.capture.api.response.CategoryList;
import com.elritec.base.utilities.ValidationException;
import com.elritec.hudroid.capture.models.CaptureClip;
import com.elritec.hudroid.capture.models.CapturePlaylist;
import com.elritec.logging.Hudlog;
import com.elritec.network.interfaces.HudlRequest;

public class SubcategoryCreator {
    private static final String TAG = "ClipPublisher.SubcategoryCreator";

    /**
     * Returns the category id, or null when validation fails or creation returns nothing; request
     * failures propagate as Throwable.
     */
    private static String createSubcategory(CapturePlaylist capturePlaylist, String teamId) throws Throwable {
        //Get the category ID, either by searching for the existing category, or by creating one.
        GameCategory.Classification gameClassification = ClipPublisherManager.getUploadCategoryType(capturePlaylist, teamId);
        String captureCategoryName = capturePlaylist.getServerSideCategoryName();

        CapturePublishApiClient capturePublishApiClient = Injections.get(CapturePublishApiClient.class);
        HudlRequest<CategoryList> subCategoryListRequest = capturePublishApiClient.getMobileSubCategories(teamId, gameClassification.value, captureCategoryName);

        CategoryList subCategoryList = ClipPublisherManager.makeWrappedSyncRequest(subCategoryListRequest);
        // A null lookup result is treated like an empty list, so creation is attempted.
        if (subCategoryList != null && !subCategoryList.isEmpty()) {
            // Only the first match is used; if it fails validation, null is returned and no new
            // subcategory is created.
            Category subCategory = subCategoryList.get(0);

            try {
                subCategory.validateResponse(subCategoryListRequest.getPath());
            } catch (ValidationException e) {
                return null;
            }

            return subCategory.categoryId;
        }

        //Create the subcategory
        CreateMobileCategory subCategoryRequest = new CreateMobileCategory();
        subCategoryRequest.name = captureCategoryName;
        subCategoryRequest.type = gameClassification.value;
        subCategoryRequest.teamId = teamId;

        // The new subcategory is created under the playlist's gameCategoryId with the same name
        // and classification that the lookup used.
        HudlRequest<Category> createCategoryRequest = capturePublishApiClient.createMobileSubCategory(capturePlaylist.gameCategoryId, subCategoryRequest);

        Category newCategory = ClipPublisherManager.makeWrappedSyncRequest(createCategoryRequest);

        if (newCategory != null) {
            try {
                newCategory.validateResponse(createCategoryRequest.getPath());
            } catch (ValidationException e) {
                return null;
            }
        }

        if (newCategory == null) {
            return null;
        } else {
            return newCategory.categoryId;
        }
    }

    /**
     * The playlist is refreshed before the unlocked check and again inside the lock, and the id is
     * re-checked under the lock so only one thread looks up or creates the subcategory.
     */
    public static UploadStageResult getOrCreateSubcategory(CapturePlaylist capturePlaylist, CaptureClip captureClip, String teamId) throws Throwable {
        capturePlaylist.tryRefresh();
        if (capturePlaylist.categoryId != null) {
            Hudlog.i(TAG, captureClip.id + " - Found cached value - " + capturePlaylist.categoryId);
            return UploadStageResult.success(captureClip.id);
        }

        synchronized (capturePlaylist) {
            if (capturePlaylist.categoryId != null) {
                Hudlog.i(TAG, captureClip.id + " - Found cached value after synchronized: " + capturePlaylist.categoryId);
                return UploadStageResult.success(captureClip.id);
            }
            capturePlaylist.tryRefresh();
            capturePlaylist.categoryId = createSubcategory(capturePlaylist, teamId);

            // On failure categoryId stays null and nothing is saved, so the next call tries again.
            if (capturePlaylist.categoryId  == null) {
                return UploadStageResult.failure(captureClip.id, TAG, "Couldn't create subcategory");
            }

            Hudlog.i(TAG, captureClip.id + " - Subcategory ID: " + capturePlaylist.categoryId);

            capturePlaylist.update();

            return UploadStageResult.success(captureClip.id);
        }
    }
}
