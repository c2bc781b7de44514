/*
 * Abstract class with no members; it serves only as a shared supertype.
 */
package com.elritec.hudroid.feed.controllers;

public abstract class FeedControllerBase {
}
