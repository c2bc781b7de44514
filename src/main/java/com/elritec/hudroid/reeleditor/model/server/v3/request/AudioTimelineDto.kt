/*
 * Marker interface for audio timeline entries; it declares no members.
 */
package com.elritec.hudroid.reeleditor.model.server.v3.request

interface AudioTimelineDto
