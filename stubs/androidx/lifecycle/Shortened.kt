// Stand-ins for the shortened lifecycle classes: k0_2 is a thin subclass of the real AndroidViewModel, so
// the real factories make it with the Application.
package androidx.lifecycle

import android.app.Application

open class k0_2(application: Application) : AndroidViewModel(application)

interface r0_2 : ViewModelStoreOwner

interface i_2 {
    fun getDefaultViewModelCreationExtras(): u3.a_2
}
