package com.elritec.hudroid.select.controllers

import g.u.d.d.a
import q.f_2
import q.p.e_2
import java.util.concurrent.TimeUnit

/**
 * Polls local and remote ownership on a fixed interval and maps each poll to Owned or NotOwned.
 */
object SelectOwnershipCheckInteractor {
    /**
     * With the initial iteration, polls run at about 0, 15, 30 … minutes.
     */
    private val OWNERSHIP_CHECK_INTERVAL_MINUTES = 15L
    private val START_ITERATION_COUNT = 0L
    private val RESULT_FACTORY = a.a<Owned, NotOwned>()

    /**
     * isOverride is called again on every poll, so a change in the user's override shows on the
     * next poll. On a failed poll with an override, the empty list still ends as Owned through the
     * override branch.
     */
    @JvmStatic
    fun createSelectOwnershipCheckInteractor(selectProductId: String,
                                             updateLocal: e_2<f_2<String>>,
                                             updateRemote: e_2<f_2<String>>,
                                             isOverride: e_2<Boolean>): f_2<g.u.d.a<Owned, NotOwned>> =

            f_2
                    // Perpetual interval iterator
                    .T(OWNERSHIP_CHECK_INTERVAL_MINUTES, TimeUnit.MINUTES)
                    .Z { it + 1 }
                    // Initial iteration
                    .B0(START_ITERATION_COUNT)
                    // Force update local and remote observables
                    .L { updateLocal.call().W0()
                            .q(updateRemote.call().W0())
                            // Normalize errors
                            // - Ignore purchase service errors
                            // - Use override id list if allowable when remote sync fails
                            .m0 { if (isOverride.call()) f_2.W(emptyList<String>()) else f_2.H() } }
                    // Flatten poll results from each iteration into single observable
                    .L { f_2.W(
                            // Take product id and poll results into consideration
                            // - If product not found in poll results
                            //   - Then return either remains not owned or default free
                            // - If product found in poll results
                            //   - Then return either upgrade from free or retain paid
                            if (it.contains(selectProductId))
                                RESULT_FACTORY.b(Owned)

                            else if (isOverride.call())
                                RESULT_FACTORY.b(Owned)

                            else
                                RESULT_FACTORY.a(NotOwned)) }
                    // Only emit when the ownership result changes
                    .A()
}
