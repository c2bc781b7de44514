/*
 * Supplies member injection for ConversationsPresenter: attach gets the SessionManager binding
 * from the linker, getDependencies reports it as a members dependency, and injectMembers assigns
 * its instance to the presenter. attach must run before injectMembers.
 */
package com.elritec.hudroid.messaging

import com.elritec.hudroid.core.session.SessionManager
import dagger.internal.Binding
import dagger.internal.Linker

/**
 * The constructor passes no provide key and the members key for ConversationsPresenter, and marks
 * the binding as not a singleton.
 */
class `ConversationsPresenter$$InjectAdapter` : Binding<ConversationsPresenter>(null, "members/com.elritec.hudroid.messaging.ConversationsPresenter", false, ConversationsPresenter::class.java) {

    private lateinit var sessionManager: Binding<SessionManager>

    override fun attach(linker: Linker) {
        sessionManager = linker.requestBinding("com.elritec.hudroid.core.session.SessionManager", ConversationsPresenter::class.java, javaClass.classLoader) as Binding<SessionManager>
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        injectMembersBindings.add(sessionManager)
    }

    override fun injectMembers(presenter: ConversationsPresenter) {
        presenter.sessionManager = sessionManager.get()
    }

}
