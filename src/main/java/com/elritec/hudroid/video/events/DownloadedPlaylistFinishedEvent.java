/*
 * Event with no payload; subscribers can only act on its type.
 */
package com.elritec.hudroid.video.events;

public class DownloadedPlaylistFinishedEvent { }
