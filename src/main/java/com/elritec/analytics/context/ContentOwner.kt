/*
 * Pairs the nullable team and user ids that contexts nest under content_owner.
 */
package com.elritec.analytics.context

class ContentOwner(val teamId: String?, val userId: String?)
