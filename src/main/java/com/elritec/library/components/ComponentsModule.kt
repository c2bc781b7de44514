package com.elritec.library.components

import com.elritec.base.clients.ModuleRegistration

/**
 * The components library holds views only: it adds no Koin definitions and no deep linkables.
 */
object ComponentsModule : ModuleRegistration
