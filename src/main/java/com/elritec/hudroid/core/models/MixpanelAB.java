package com.elritec.hudroid.core.models;

/**
 * Model used to hold data for mobile A/B testing.
 */
public class MixpanelAB {
}
