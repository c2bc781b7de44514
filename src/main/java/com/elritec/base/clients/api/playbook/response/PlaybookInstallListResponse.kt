/*
 * Holds playbook installs in an ArrayList and validates them as a group. The overridden size,
 * lookup and removal members only delegate to ArrayList.
 */
package com.elritec.base.clients.api.playbook.response

import com.elritec.base.utilities.Validatable

class PlaybookInstallListResponse : ArrayList<PlaybookInstallResponse>(), Validatable {

    override val size: Int
        get() = super.size

    override fun contains(element: PlaybookInstallResponse) = super.contains(element)

    override fun indexOf(element: PlaybookInstallResponse) = super.indexOf(element)

    override fun lastIndexOf(element: PlaybookInstallResponse) = super.lastIndexOf(element)

    override fun removeAt(index: Int) = super.removeAt(index)

    override fun remove(element: PlaybookInstallResponse) = super.remove(element)

    override fun validateResponse(requestPath: String) {
        // Each install is checked against the same request path in list order, and an empty list
        // runs no checks.
        for (playbook in this) {
            playbook.validateResponse(requestPath)
        }
    }
}
