/*
 * Creates a DownloadViewModel from the stored Context for whatever class is requested, casting it
 * unchecked to that type.
 */
package app.download3

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DownloadViewModelFactory(val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return DownloadViewModel(context) as T
    }
}
