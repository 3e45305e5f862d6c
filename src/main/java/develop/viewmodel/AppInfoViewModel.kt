/*
 * Adds nothing to BaseViewModel beyond starting a coroutine in viewModelScope at creation.
 */
package develop.viewmodel

import androidx.lifecycle.viewModelScope
import app.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class AppInfoViewModel: BaseViewModel() {

    init {
        viewModelScope.launch {
        }
    }

}
