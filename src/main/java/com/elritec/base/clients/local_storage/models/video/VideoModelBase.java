package com.elritec.base.clients.local_storage.models.video;

/**
 * Abstract and empty; subclasses inherit nothing from it.
 */
public abstract class VideoModelBase {
}
