/*
 * Walks a two-level map whose inner values are annotation lists and calls parseData on every
 * annotation, so it must run after the map is filled and before any strokes, texts or spot shadows
 * are read. Neither level's keys are used here.
 */
package com.elritec.hudroid.core.models.apiv2.annotations;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Annotations held as a map; parsing of every contained annotation
 * is started here.
 */
public class AnnotationMap extends HashMap<String, HashMap<String, ArrayList<Annotation>>> {

    public void processAnnotations() {
        Collection<HashMap<String, ArrayList<Annotation>>> anglesClipAnnotations = values();

        for (HashMap<String, ArrayList<Annotation>> anglesAnnotations : anglesClipAnnotations) {
            Collection<ArrayList<Annotation>> clipAnnotations = anglesAnnotations.values();

            for (ArrayList<Annotation> annotations : clipAnnotations) {
                for (Annotation annotation : annotations) {
                    annotation.parseData();
                }
            }
        }
    }
}
