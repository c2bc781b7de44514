/*
 * Empty abstract base type in this package; it declares no members.
 */
package com.elritec.hudroid.feed.immersive;

public abstract class ImmersiveFeedBase {
}
