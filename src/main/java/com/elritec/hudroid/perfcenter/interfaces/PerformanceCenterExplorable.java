package com.elritec.hudroid.perfcenter.interfaces;

/**
 * Marker interface for Performance Center screens.
 */
public interface PerformanceCenterExplorable {}
