package com.elritec.library.utilities;

public final class R {
    private R() {
    }
}
