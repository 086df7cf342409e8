// Stand-in for the push service's client: the client id, aliases and badge number are kept in the app's
// preferences; nothing is sent anywhere.
package com.igexin.sdk

import android.content.Context
import java.util.UUID

class PushManager private constructor() {
    private fun prefs(context: Context) = context.getSharedPreferences("push", Context.MODE_PRIVATE)

    /** Made once, then kept. */
    fun getClientid(context: Context): String = prefs(context).run {
        getString("cid", null) ?: UUID.randomUUID().toString().replace("-", "").also { edit().putString("cid", it).apply() }
    }

    fun bindAlias(context: Context, alias: String) = setAliases(context) { it + alias }

    fun unBindAlias(context: Context, alias: String, isSeft: Boolean) = setAliases(context) { it - alias }

    private fun aliases(context: Context): Set<String> = prefs(context).getStringSet("aliases", null).orEmpty()

    fun setBadgeNum(context: Context, num: Int): Boolean {
        prefs(context).edit().putInt("badge", num).apply()
        return true
    }

    /** True when the aliases changed. */
    private fun setAliases(context: Context, change: (Set<String>) -> Set<String>): Boolean {
        val before = aliases(context)
        val after = change(before)
        prefs(context).edit().putStringSet("aliases", after).apply()
        return after != before
    }

    companion object {
        private val instance = PushManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
