/*
 * Empty class that only marks itself as a ReelViewModel.
 */
package com.elritec.hudroid.reeleditor.model.view;

public class ReelTitleViewModel implements ReelViewModel { }
