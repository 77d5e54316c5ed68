package net.garrobex.engine

/**
 * An exception that indicates that the client already closed.
 */
class ClientClosedException(override val cause: Throwable? = null) : IllegalStateException("Client already closed")
