/*
 * Empty marker type for entries in a reel's audio timeline list.
 */
package com.elritec.base.models.reeleditor.server.v3.request

interface AudioTimelineDto
