/*
 * Keeps play cards in an ArrayList that can validate itself. The overridden size, search and
 * removal members all pass straight through to ArrayList.
 */
package com.elritec.base.clients.api.playbook.response

import com.elritec.base.utilities.Validatable

class PlayCardListResponse : ArrayList<PlayCardResponse>(), Validatable {

    override val size: Int
        get() = super.size

    override fun contains(element: PlayCardResponse) = super.contains(element)

    override fun indexOf(element: PlayCardResponse) = super.indexOf(element)

    override fun lastIndexOf(element: PlayCardResponse) = super.lastIndexOf(element)

    override fun removeAt(index: Int) = super.removeAt(index)

    override fun remove(element: PlayCardResponse) = super.remove(element)

    override fun validateResponse(requestPath: String) {
        // Cards are visited in list order with one shared request path, so with no cards nothing
        // is checked.
        for (playCard in this) {
            playCard.validateResponse(requestPath)
        }
    }
}
