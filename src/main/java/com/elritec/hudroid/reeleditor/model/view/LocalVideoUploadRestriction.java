/*
 * Lists reasons a local video can be refused for upload, kept as sets in ReelLocalVideoViewModel.
 */
package com.elritec.hudroid.reeleditor.model.view;

public enum LocalVideoUploadRestriction {
    GENERIC_NOT_SUPPORTED,
    ORIENTATION_NOT_SUPPORTED,
    FILE_TYPE_NOT_SUPPORTED,
    TOO_LONG
}
