package com.elritec.base.clients.api.responses.behaviors

/**
 * The behaviors file as the JSON object holds it: behavior names to their values.
 */
class BehaviorsMap : HashMap<Any?, Any?>()
