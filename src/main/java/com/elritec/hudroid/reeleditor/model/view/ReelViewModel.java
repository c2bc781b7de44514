/*
 * Empty marker interface implemented by the slide, video and title view models.
 */
package com.elritec.hudroid.reeleditor.model.view;

public interface ReelViewModel { }
