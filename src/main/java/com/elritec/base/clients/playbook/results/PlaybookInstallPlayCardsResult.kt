/*
 * Bundles a playbook, a playbook install and a map of play cards keyed by string; all three fields
 * are nullable, so callers must check each one.
 */
package com.elritec.base.clients.playbook.results

import com.elritec.base.clients.local_storage.models.playbook.PlayCard
import com.elritec.base.clients.local_storage.models.playbook.Playbook
import com.elritec.base.clients.local_storage.models.playbook.PlaybookInstall

class PlaybookInstallPlayCardsResult(val playbook: Playbook?,
                                     val playbookInstall: PlaybookInstall?,
                                     val installPlayCards: Map<String, PlayCard>?)
