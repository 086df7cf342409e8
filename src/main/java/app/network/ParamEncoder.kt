/*
 * URL-encodes a value as form data in UTF-8, so spaces become plus signs.
 */
package app.network

import java.net.URLEncoder

object ParamEncoder {
    fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
}
