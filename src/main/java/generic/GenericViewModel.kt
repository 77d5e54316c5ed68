package generic

import androidx.lifecycle.viewModelScope
import app.download2.BaseStoreViewModel
import app.generic.GenericStructureState
import app.generic.GenericStructureStore
import app.generic.LoadRequest
import app.generic.StructureEvent
import kotlinx.coroutines.launch
import presentation.BaseStore

/**
 * Generic structure ViewModel.
 *
 * Loads the structure data and emits UI state.
 *
 * Notes:
 * - [StructureEvent.ShowError] effects are passed to onNetworkError.
 * - The load request is dispatched in init based on structureParams.
 */
class GenericViewModel(
    structureParams: Map<String, Any?>,
    onNetworkError: (GenericViewModel) -> Unit,
) : BaseStoreViewModel<
        GenericStructureState,
        LoadRequest,
        StructureEvent>() {

    val storeImpl = GenericStructureStore(viewModelScope)

    init {
        // Error effects go to onNetworkError; this collection is started before the first load
        // request is dispatched.
        viewModelScope.launch {
            effects.collect(StateCollector(onNetworkError, this@GenericViewModel))
        }
        // "name" must be a String or construction fails, while "params" may be absent and is
        // passed as null.
        val name = structureParams["name"] as String
        val params = structureParams["params"] as? Map<String, Any>
        // Only "pages_subscriptions" uses the subscription package load; every other name uses the
        // plain structure load.
        if (structureParams["name"] == "pages_subscriptions") {
            dispatch(LoadRequest.LoadStructureForSubscriptionPackage(name, params))
        } else {
            dispatch(LoadRequest.LoadStructure(name, params))
        }
    }

    override val store: BaseStore<GenericStructureState, LoadRequest, StructureEvent> get() = storeImpl
}
