/*
 * Plain data holder pairing a whistle intensity with a time bucket.
 */
package com.elritec.hudroid.core.models.apiv2.leroy;

public class Whistle {
    public double intensity;
    public int timeBucket;
}
