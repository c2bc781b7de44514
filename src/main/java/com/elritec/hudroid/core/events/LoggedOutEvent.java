/*
 * Logout event holding one of three logout kinds and an optional Activity; the one-argument
 * constructor leaves the activity null.
 */
package com.elritec.hudroid.core.events;

import android.app.Activity;

public class LoggedOutEvent {
	public enum LogOutType {
        ACCIDENTAL,
		INTENTIONAL,
        IMMEDIATELY
	}

	public Activity activity;
	public LogOutType logOutType;

	public LoggedOutEvent(LogOutType logOutType) {
		this(logOutType, null);
	}

	public LoggedOutEvent(LogOutType logOutType, Activity activity) {
		this.logOutType = logOutType;
		this.activity = activity;
	}
}
