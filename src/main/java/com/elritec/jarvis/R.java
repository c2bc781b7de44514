package com.elritec.jarvis;

@SuppressWarnings("unused")
public final class R {

    private R() {
    }
    
    public static final class style {

        public static final int BrownfieldFeatureTheme = 2131886359;
        public static final int SelfContainedReactTheme = 2131886499;

        private style() {
        }
    }
}
