package com.elritec.hudroid.core.modules;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a util class for module operations.
 */
final class ModuleUtils {

    // This class is not instantiable, a lá java.lang.Math
    private ModuleUtils() {
    }

    /**
     * Returns the modules that are loaded by default.
     */
    static List<Object> getDefaultModules() {
        // Only HudlModule is loaded by default, and each call builds a new list, so changing it
        // affects no other caller.
        List<Object> moduleList = new ArrayList<>();
        moduleList.add(new HudlModule());
        return moduleList;
    }
}
