/*
 * Supplies ConversationsFragment through a Dagger binding. attach asks the linker for the
 * AppseeWrapper binding, and getDependencies reports it as a members-injection dependency. get and
 * injectMembers copy its instance into the fragment's appseeWrapper field. attach must run before
 * injectMembers, because the binding stays null until then.
 */
package com.elritec.hudroid.messaging

import com.elritec.hudroid.core.thirdparty.AppseeWrapper

import dagger.internal.Binding
import dagger.internal.Linker

class `ConversationsFragment$$InjectAdapter` : Binding<ConversationsFragment>("com.elritec.hudroid.messaging.ConversationsFragment", "members/com.elritec.hudroid.messaging.ConversationsFragment", false, ConversationsFragment::class.java) {
    private var appseeWrapper: Binding<AppseeWrapper>? = null

    override fun attach(linker: Linker) {
        appseeWrapper = linker.requestBinding("com.elritec.hudroid.core.thirdparty.AppseeWrapper", ConversationsFragment::class.java, javaClass.classLoader) as Binding<AppseeWrapper>?
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>?>, injectMembersBindings: MutableSet<Binding<*>?>) {
        injectMembersBindings.add(appseeWrapper)
    }

    override fun get(): ConversationsFragment {
        val result = ConversationsFragment()
        injectMembers(result)
        return result
    }

    override fun injectMembers(`object`: ConversationsFragment) {
        `object`.appseeWrapper = appseeWrapper!!.get()
    }
}
