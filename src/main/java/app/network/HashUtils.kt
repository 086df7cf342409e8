package app.network

import java.security.MessageDigest

/**
 * "%02x" keeps leading zeros and prints a negative byte unsigned (-1 gives "ff"), so the result is
 * always 32 chars.
 */
object HashUtils {
    /** MD5 of the UTF-8 bytes, as lowercase hex. */
    fun hash(s: String): String =
        MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
}
