/*
 * Empty abstract type; SeasonCategory uses it only as a constructor parameter type.
 */
package com.elritec.base.clients.local_storage.models.video;

public abstract class ConstructorMarker {
}
