/*
 * Event carrying the clicked Annotation, set by the constructor in a public mutable field.
 */
package com.elritec.hudroid.video.events;

import com.elritec.base.clients.local_storage.models.video.annotations.Annotation;

public class AnnotationClickedEvent {

    public Annotation annotation;

    public AnnotationClickedEvent(Annotation annotation) {
        this.annotation = annotation;
    }
}
