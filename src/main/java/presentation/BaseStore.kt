/*
 * Base for stores: sendIntent queues intents, and a coroutine started in the given scope handles
 * them one at a time through handleIntent. handleIntent reads a state snapshot, writes new states
 * to the state flow and pushes one-shot effects. The companion adds a handler that reloads the app
 * context after a missing-device failure and otherwise calls a fallback callback.
 */
package presentation

import app.di2.AppGraph
import app.session.InternalStore
import app.game.runOnDispatcher
import device.MissingDeviceException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

abstract class BaseStore<State, Intent, Effect>(
    private val scope: CoroutineScope,
    initialState: State
) {
    // State exposed to UI
    val state: MutableStateFlow<State> = MutableStateFlow(initialState)

    // UI Intents -> Internal processing
    private val intents: MutableSharedFlow<Intent> = MutableSharedFlow(extraBufferCapacity = 100)

    // Internal effects -> UI side-effects (Navigation, Toast, etc.)
    val effects: MutableSharedFlow<Effect> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * The state is read once before handling, so currentState does not reflect updateState calls
     * made while the same intent is handled; effects use tryEmit, which never suspends with a
     * drop-oldest buffer.
     */
    private val intentCollector: suspend (Intent) -> Unit = { intent ->
        println("KMM-$this: collecting intent -> $intent")
        val oldState = state.value
        handleIntent(
            currentState = oldState,
            intent = intent,
            updateState = { newState ->
                state.value = newState
            },
            emitEffect = { effect ->
                effects.tryEmit(effect)
            }
        )
        println("KMM-$this: finished collecting intent -> $intent")
    }

    protected abstract suspend fun handleIntent(
        currentState: State,
        intent: Intent,
        updateState: (State) -> Unit,
        emitEffect: (Effect) -> Unit
    )

    /**
     * tryEmit never suspends; once 100 intents are waiting, it returns false and this intent is
     * not queued.
     */
    fun sendIntent(intent: Intent) {
        intents.tryEmit(intent)
    }

    protected fun getSession(): InternalStore {
        return AppGraph.getSession(scope)
    }

    /** The session store ([getSession]), as the stores and their jobs call it. */
    fun internalStore(): InternalStore = getSession()

    fun sessionStore(): InternalStore = getSession()

    /**
     * This block must stay after the intents and intentCollector initializers, because property
     * initializers and init blocks run in source order.
     */
    init {
        scope.launch {
            intents.collect { intentCollector(it) }
        }
    }

    companion object {
        // Helper function for handling permission exceptions in stores
        suspend fun handlePermissionException(
            exception: Throwable,
            session: InternalStore,
            onSuccess: (() -> Unit)? = null,
            onOtherError: () -> Unit
        ) {
            runOnDispatcher(Dispatchers.Default) { _, appDeps ->
                val isMissingDevice = exception is MissingDeviceException
                if (!isMissingDevice) {
                    onOtherError()
                    return@runOnDispatcher
                }

                val appContext = AppGraph.createAppContext(appDeps.application, appDeps.viewConfiguration, appDeps.apiService)
                // collect() waits for the whole load flow to complete before onSuccess runs, and
                // an exception from it skips onSuccess.
                appContext.load(session.state.value.configFeatures).collect()

                onSuccess?.invoke()
            }
        }
    }
}
