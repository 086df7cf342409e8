// Stand-ins for the shortened Material 3 composables and theme: the plain renderer records each text,
// divider, progress bar and button.
package androidx.compose.material3

import androidx.compose.ui.e_2
import n0.f0_2
import w9.a_2
import w9.p_2
import w9.q_2
import x0.m

object e0_2 {
    /**
     * Only the text is recorded; style arguments are ignored, unlike Material 3's Text, which
     * draws them.
     */
    @JvmStatic
    fun b(
        text: String, modifier: e_2?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, fontFamily: Any?,
        letterSpacing: Long, textDecoration: Any?, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, onTextLayout: Any?, style: Any?, composer: m, changed: Int, changed1: Int, default: Int,
    ) = composer.show("Text $text")
}

object k_2 {
    @JvmStatic
    fun a(modifier: e_2?, thickness: Float, color: Long, composer: m, changed: Int, default: Int) = composer.show("Divider")
}

object z_2 {
    @JvmStatic
    fun a(progress: Float, modifier: e_2, color: Long, trackColor: Long, strokeCap: Int, composer: m, changed: Int, default: Int) =
        composer.show("ProgressBar $progress")
}

object d_2 {
    @JvmStatic
    fun b(
        onClick: a_2, modifier: e_2, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?,
        contentPadding: Any?, interactionSource: Any?, content: q_2, composer: m, changed: Int, default: Int,
    ) = composer.button(enabled, onClick) { content.w(f0_2(), composer, 0) }
}

object d0_2 {
    @JvmStatic
    fun a(
        modifier: e_2, shape: Any, color: Long, contentColor: Long, tonalElevation: Float, shadowElevation: Float,
        border: Any?, content: p_2, composer: m, changed: Int, default: Int,
    ) {
        // Runs the content bare; Material 3's Surface would also draw its color and shape.
        content(composer, 0)
    }
}

/** The theme: its colours and shapes. */
class v_2 {
    class Colors {
        fun q() = 0xFF49454FL
    }

    class Shapes {
        fun a(): Any = "RoundedCorner(28.dp)"
    }

    fun a(composer: m, changed: Int) = Colors()

    fun b(composer: m, changed: Int) = Shapes()

    companion object {
        @JvmField
        val a = v_2()

        const val b = 6
    }
}
