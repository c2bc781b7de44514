package com.elritec.analytics;

public final class R {
    private R() {
    }
}
