/*
 * Keeps one player-service connection per connection ID. The connection is bound to the
 * application context when it is first created and unbound when it is removed. Callers create or
 * fetch a connection by ID. Removal drops the map entry before unbinding, so the ID is forgotten
 * even if the unbind throws.
 */
package com.elritec.jarvis.vcloud

import android.content.Context

import com.brivaza.bfsdk.service.BFPlayerServiceConnection
import com.brivaza.bfsdk.service.exceptions.PlayerServiceAlreadyBoundException
import com.brivaza.bfsdk.service.exceptions.PlayerServiceWasNotBoundToAnyContext
import com.brivaza.bfsdk.service.exceptions.PlayerServiceWasNotBoundToThisContext

internal object ServiceConnectionManager {
  private val connections = mutableMapOf<String, BFPlayerServiceConnection>()

  @Throws(PlayerServiceAlreadyBoundException::class)
  fun createServiceConnection(connectionID: String, context: Context): BFPlayerServiceConnection {
    // An existing entry is returned as it is, so repeated calls with one ID never bind twice.
    val serviceConnection = connections[connectionID] ?: BFPlayerServiceConnection().let {
      // If binding throws, nothing is stored and a later call retries with a new connection.
      it.bindToContext(context.applicationContext)
      connections[connectionID] = it
      it
    }

    return serviceConnection
  }

  fun getServiceConnection(connectionID: String): BFPlayerServiceConnection? =
    connections[connectionID]

  @Throws(PlayerServiceWasNotBoundToAnyContext::class, PlayerServiceWasNotBoundToThisContext::class)
  fun removeServiceConnection(connectionID: String, context: Context) {
    connections.remove(connectionID)?.unbindFromContext(context)
  }
}
