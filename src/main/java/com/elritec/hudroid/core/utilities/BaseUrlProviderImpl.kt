/*
 * Supplies the base URL from ConfigurationUtility, read anew on every call.
 */
package com.elritec.hudroid.core.utilities

import com.elritec.base.interfaces.BaseUrlProvider

class BaseUrlProviderImpl : BaseUrlProvider {

    override fun urlBase() = ConfigurationUtility.baseUrl
}
