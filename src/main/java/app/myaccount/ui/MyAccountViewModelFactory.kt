/*
 * Lets a ViewModelProvider build MyAccountViewModel with the given callback, returning that type
 * whatever class is requested.
 */
package app.myaccount.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MyAccountViewModelFactory(private val onNetworkError: (t: MyAccountViewModel) -> Unit) :
    ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MyAccountViewModel(onNetworkError) as T
}
