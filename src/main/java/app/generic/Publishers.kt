package app.generic

/** Where a store's intent handler publishes its next state (BaseStore's updateState). */
typealias StatePublisher<S> = (S) -> Unit

/** Where a store's intent handler sends its one-off effects (BaseStore's emitEffect). */
typealias EffectPublisher<E> = (E) -> Unit
