package generic

import actions.BaseAction
import app.generic.LoadRequest

class LoadPageAction(
    val viewModel: GenericViewModel,
    val params: Map<String, Any?>,
    ) : BaseAction() {
    override fun invoke() {
        val page: String = params["name"] as String
        // Unlike the composable, a missing or non-map "params" throws here instead of becoming
        // null.
        val pageParams: Map<String, Any> = params["params"] as Map<String, Any>
        return viewModel.dispatch(
            LoadRequest.LoadStructure(
                page,
                pageParams,
            )
        )
    }
}
