// Stand-in for the mini-program runtime (uni-app): marks a module's function as callable from the
// mini program's script; uiThread runs it on the main thread.
package io.dcloud.feature.uniapp.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class UniJSMethod(val uiThread: Boolean = true)
