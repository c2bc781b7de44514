package com.elritec.legacy_playback.core;

//This class is for providing private contructor functionality when the consumer using the builder object.
public abstract class PrivateConstructorMarker {
}
