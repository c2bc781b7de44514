package com.elritec.library.components

import com.elritec.base.clients.ModuleRegistration

/**
 * The shared views library has no bindings and no deep links of its own.
 */
object ComponentsModule : ModuleRegistration
