/*
 * Selects which URL BootStrapConfig.getAppConfigURL takes from the bootstrap file.
 */
package com.brivaza.bfsdk

enum class ConfigType {
    Release,
    Debug,
    Redirect
}
