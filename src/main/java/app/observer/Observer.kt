package app.observer

/**
 * An observer that the application keeps for the lifetime of the process.
 */
interface Observer
