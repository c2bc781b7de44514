package com.elritec.hudroid.core.modules;

import java.util.List;

public final class Modules {
    // This class is not instantiable, a lá java.lang.Math
    private Modules(){
    }

    /**
     * Public entry point. It returns a new list from ModuleUtils on every call.
     */
    public static List<Object> getModules(){
        return ModuleUtils.getDefaultModules();
    }
}
