package com.brivaza.bfsdk.service.exceptions

/** The connection is already bound, to the context named by its key. */
class PlayerServiceAlreadyBoundException(contextKey: String) :
    Exception("Player service is already bound to $contextKey")

/** Unbind was asked of a connection that is not bound. */
class PlayerServiceWasNotBoundToAnyContext : Exception("Player service was not bound to any context")

/** Unbind was asked from another context than the one the connection is bound to. */
class PlayerServiceWasNotBoundToThisContext(contextKey: String) :
    Exception("Player service was bound to $contextKey, not to this context")
