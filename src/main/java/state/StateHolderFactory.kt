package state

/**
 * Supplies the state holders of the views that an AsyncViewHost shows.
 */
interface StateHolderFactory
