package com.elritec.rn.detoxcontext;

public final class R {
    private R() {}
}
