/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.elritec.hudroid.graphql.clips.type;

public abstract class ClipsTypeSentinel {}
