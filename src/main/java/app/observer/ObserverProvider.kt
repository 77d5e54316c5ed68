package app.observer

/**
 * Holds the application's observers.
 */
interface ObserverProvider {
    var observers: ArrayList<Observer>?
}
