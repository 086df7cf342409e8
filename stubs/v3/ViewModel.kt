// Stand-ins for the shortened lifecycle-viewmodel-compose calls: the renderer's activity owns the view
// models, and the real ViewModelProvider makes them with the activity's factory.
package v3

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.k0_2
import androidx.lifecycle.r0_2
import x0.m

class a_2 {
    fun a(composer: m, changed: Int): r0_2? = object : r0_2 {
        override val viewModelStore: ViewModelStore get() = composer.activity.viewModelStore
    }

    companion object {
        @JvmField
        val a_5 = a_2()
    }
}

object b_2 {
    @JvmStatic
    fun <T : k0_2> b(
        modelClass: Class<T>, owner: r0_2, key: String?, factory: ViewModelProvider.Factory?,
        extras: u3.a_2, composer: m, changed: Int, default: Int,
    ): T = ViewModelProvider(owner.viewModelStore, factory ?: composer.activity.defaultViewModelProviderFactory, extras.extras)[modelClass]
}
