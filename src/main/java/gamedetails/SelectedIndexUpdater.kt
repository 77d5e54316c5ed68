package gamedetails

import androidx.compose.runtime.MutableState

// Lambda that updates selected download index in state
internal class SelectedIndexUpdater(private val selectedIndex: MutableState<Int>) : (Int) -> Unit {
    override fun invoke(value: Int) {
        // Writing the state value makes composables that read the index recompose.
        selectedIndex.value = value
    }
}
