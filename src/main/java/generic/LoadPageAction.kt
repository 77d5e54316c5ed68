package generic

import actions.BaseAction
import app.generic.LoadRequest

class LoadPageAction(
    val viewModel: GenericViewModel,
    val params: Map<String, Any?>,
    ) : BaseAction() {
    override fun invoke() {
        val page: String = params["name"] as String
        // As in the composable, a missing or non-map "params" becomes null.
        val pageParams: Map<String, Any>? = params["params"] as? Map<String, Any>
        return viewModel.dispatch(
            LoadRequest.LoadStructure(
                page,
                pageParams,
            )
        )
    }
}
