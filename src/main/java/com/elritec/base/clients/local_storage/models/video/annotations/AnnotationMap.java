/*
 * Two-level map of annotation lists. processAnnotations walks every inner list and calls parseData
 * on each annotation.
 */
package com.elritec.base.clients.local_storage.models.video.annotations;

import java.util.ArrayList;
import java.util.HashMap;

public class AnnotationMap extends HashMap<String, HashMap<String, ArrayList<Annotation>>> {

  public void processAnnotations() {
    for (HashMap<String, ArrayList<Annotation>> angleSet : this.values()) {
      for (ArrayList<Annotation> annotations : angleSet.values()) {
        for (Annotation annotation : annotations) {
          annotation.parseData();
        }
      }
    }
  }

}
