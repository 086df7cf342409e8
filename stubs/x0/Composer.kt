// Stand-in for the Compose composer (m) and the small runtime classes beside it, and a plain renderer:
// setContent shows composable content over an activity and records what it shows (dialog, column, texts,
// divider, progress bar, buttons) as lines that a run prints and clicks. State read during composition
// is observed through the real Compose runtime's snapshots, so a change to it composes again.
package x0

import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.snapshots.Snapshot
import w9.a_2
import w9.p_2

class m(val activity: ComponentActivity) {
    /** What the last composition showed, in order. */
    val shown = mutableListOf<String>()
    private val clicks = mutableMapOf<String, a_2>()
    private var content: (m) -> Unit = {}
    internal var restart: p_2? = null
    private val main = Handler(Looper.getMainLooper())
    private val reads = mutableSetOf<Any>()
    private val applied = Snapshot.registerApplyObserver { changed, _ -> if (changed.any { it in reads }) main.post { compose() } }

    fun setContent(content: (m) -> Unit) {
        this.content = content
        current = this
        compose()
    }

    private fun compose() {
        shown.clear()
        clicks.clear()
        reads.clear()
        // As Compose does, composing runs in a snapshot of its own, so state made there is applied with it.
        val snapshot = Snapshot.takeMutableSnapshot({ reads += it })
        try {
            snapshot.enter { restart?.invoke(this, 1) ?: content(this) }
            snapshot.apply().check()
        } finally {
            snapshot.dispose()
        }
    }

    /** Taps the enabled button that shows [label]. */
    fun click(label: String) {
        clicks.getValue(label).invoke()
    }

    fun show(line: String) {
        shown += line
    }

    /** Records a button; its label is the text its content shows. */
    fun button(enabled: Boolean, onClick: a_2, content: () -> Unit) {
        val from = shown.size
        content()
        val texts = shown.subList(from, shown.size)
        val label = texts.joinToString(" ") { it.removePrefix("Text ") }
        texts.clear()
        show("Button $label enabled=$enabled")
        if (enabled) clicks[label] = onClick
    }

    fun q() = false
    fun v() {}
    fun d(key: Int) {}
    fun H() {}
    fun o(key: Int) = this
    fun t() = f2_2(this)
    fun A(): w_2? = null
    fun s() = f_2()
    fun p() {}
    fun m() = true
    fun x(factory: a_2) {
        factory()
    }
    fun C() {}
    fun e(): Any? = null
    fun E(value: Any?) {}
    fun h(value: Any?, block: p_2) {}
    fun I() {}

    companion object {
        /** The renderer that showed content last. */
        var current: m? = null
            private set
    }
}

class w_2

open class f_2

/** Recomposes through the given block. */
class f2_2(private val composer: m) {
    fun a(block: p_2) {
        composer.restart = block
    }
}

class h2_2(val composer: m) {
    companion object {
        @JvmStatic
        fun a(composer: m) = h2_2(composer)

        @JvmStatic
        fun b(composer: m) = composer
    }
}

object o_2 {
    @JvmStatic
    fun I() = false

    @JvmStatic
    fun T(key: Int, dirty1: Int, dirty2: Int, info: String) {}

    @JvmStatic
    fun S() {}
}

object j_2 {
    @JvmStatic
    fun a(composer: m, changed: Int) = 0

    @JvmStatic
    fun b(): Nothing = throw IllegalStateException("Invalid applier")
}

object i3_2 {
    @JvmStatic
    fun a(composer: m) = composer

    @JvmStatic
    fun b(composer: m, value: Any?, block: p_2) = composer.h(value, block)
}

object y1_2 {
    @JvmStatic
    fun a(flags: Int) = flags
}
