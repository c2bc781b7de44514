/*
 * Holds one annotation's id, time, drawing data, text, audio and creator details, and validates it
 * by requiring a non-empty annotation id.
 */
package com.elritec.base.models.video.api.response;

import com.elritec.base.utilities.ValidationException;

import com.elritec.base.utilities.Validatable;

import java.util.ArrayList;

import static com.elritec.base.utilities.ValidationUtilsKt.validateStringFieldIsNotNullOrEmpty;

/**
 * Response object for individual annotation
 */
public class AnnotationResponse implements Validatable {

    public String annotationId;
    public double time;
    public ArrayList<ArrayList<String>> strokeData;
    public ArrayList<String> textAnnotations;
    public ArrayList<String> spotShadows;
    public String audioUri;
    public String audioLocation;

    public String creatorNickname;
    public String creatorUserId;
    public String sqlId;

    @Override
    public void validateResponse(String endpoint) throws ValidationException {
        // This is the only check: time, stroke data, audio and creator fields may be null or empty
        // and still pass.
        validateStringFieldIsNotNullOrEmpty(this, annotationId, "annotationId", endpoint);
    }
}
