package com.elritec.library.local_storage;

public final class R {
    private R() {
    }
}
