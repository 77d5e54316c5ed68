/*
 * View model for the bottom sheet that supplies its state, intents and language events through a
 * BottomSheetStore.
 */
package app.filter

import bottomSheet.BottomSheetIntent
import bottomSheet.BottomSheetState
import bottomSheet.BottomSheetStore
import bottomSheet.LanguageEvent
import app.download2.BaseStoreViewModel
import androidx.lifecycle.viewModelScope

class BottomSheetViewModel :
    BaseStoreViewModel<BottomSheetState, BottomSheetIntent, LanguageEvent>() {
    /**
     * The store runs in viewModelScope, so its coroutines are cancelled when the view model is
     * cleared.
     */
    override val store: BottomSheetStore = BottomSheetStore(viewModelScope)
}
