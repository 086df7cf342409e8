/*
 * Hosts the update dialog and the APK install steps. UpdateDialog resolves an UpdateViewModel when
 * none is supplied and reads the current progress once. It hands the bean, that progress and the
 * view model through a nested content lambda to UpdateContent. If restartGroup.t() returns a
 * scope, UpdateDialog gives it a lambda that calls UpdateDialog again with the same arguments.
 * installApk turns a file into a Uri suited to the API level, and openUri starts the ACTION_VIEW
 * intent that buildInstallIntent builds for it.
 */
package app.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.compose.material3.d0_2;
import androidx.compose.material3.v_2;
import androidx.core.content.FileProvider;
import androidx.lifecycle.r0_2;

import com.fendelix.foot.bath.main.bean.AppUpdateBean;

import i9.t_2;

import java.io.File;

import v3.b_2;

import w9.p_2;

import x0.f2_2;
import x0.m;
import x0.o_2;
import x0.y1_2;

import x9.n_2;

public abstract class UpdateDialogKt {
    public static final void UpdateDialog(final AppUpdateBean bean, UpdateViewModel updateViewModel, m composer, final int changed, final int defaults) {
        n_2.e(bean, "bean");
        m restartGroup = composer.o(-1916545805);
        int dirty;
        // No view model passed: obtain one from the current ViewModelStoreOwner
        if ((defaults & 2) != 0) {
            restartGroup.d(1729797275);
            r0_2 viewModelStoreOwner = v3.a_2.a_5.a(restartGroup, 6);
            // A missing owner is a hard failure: the IllegalStateException stops the dialog
            // instead of letting it continue without a view model.
            if (viewModelStoreOwner == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            // Owners that are androidx.lifecycle.i_2 supply their own default creation extras; any
            // other owner falls back to u3.a_2.a_3.b.
            u3.a_2 creationExtras = viewModelStoreOwner instanceof androidx.lifecycle.i_2
                    ? ((androidx.lifecycle.i_2) viewModelStoreOwner).getDefaultViewModelCreationExtras() : u3.a_2.a_3.b;
            updateViewModel = b_2.b(UpdateViewModel.class, viewModelStoreOwner, null, null, creationExtras, restartGroup, 36936, 0);
            restartGroup.H();
            // Only this branch clears the 0x70 bits of changed; when a view model is supplied,
            // changed is used unaltered.
            dirty = changed & ~0x70;
        } else {
            dirty = changed;
        }
        if (o_2.I()) {
            o_2.T(-1916545805, dirty, -1, "com.fendelix.foot.bath.main.UpdateDialog (UpdateDialog.kt:38)");
        }
        // The progress is read once and held in a final local, so the content lambda and
        // UpdateContent both use this single reading.
        final float progress = updateViewModel.getState().getProgress();
        final UpdateViewModel currentViewModel = updateViewModel;
        x2.a_2.a(NoOpCallback.INSTANCE, new x2.e_2(false, false, null, 4, null), e1.c_2.b(restartGroup, -845013956, true, new p_2() {
            @Override
            public Object invoke(Object obj, Object obj2) {
                renderContent((m) obj, ((Number) obj2).intValue());
                return t_2.a;
            }

            public final void renderContent(m contentComposer, int contentChanged) {
                if ((contentChanged & 11) == 2 && contentComposer.q()) {
                    contentComposer.v();
                } else {
                    if (o_2.I()) {
                        o_2.T(-845013956, contentChanged, -1, "com.fendelix.foot.bath.main.UpdateDialog.<anonymous> (UpdateDialog.kt:45)");
                    }
                    d0_2.a(androidx.compose.foundation.layout.d_2.e(androidx.compose.ui.e_2.a_5, 0.0f, 1, null), v_2.a.b(contentComposer, v_2.b).a(), 0L, 0L, 0.0f, 0.0f, null, e1.c_2.b(contentComposer, -1438888447, true, new UpdateContent(bean, progress, currentViewModel)), contentComposer, 12582918, 124);
                    if (o_2.I()) {
                        o_2.S();
                    }
                }
            }
        }), restartGroup, 438, 0);
        if (o_2.I()) {
            o_2.S();
        }
        f2_2 scope = restartGroup.t();
        if (scope != null) {
            scope.a(new p_2() {
                @Override
                public Object invoke(Object obj, Object obj2) {
                    invoke((m) obj, ((Number) obj2).intValue());
                    return t_2.a;
                }

                public final void invoke(m restartComposer, int restartChanged) {
                    // changed | 1 goes through y1_2.a while defaults is passed unchanged, so a
                    // repeated call with bit 2 set resolves its view model again.
                    UpdateDialogKt.UpdateDialog(bean, currentViewModel, restartComposer, y1_2.a(changed | 1), defaults);
                }
            });
        }
    }

    public static final void openUri(Context context, Uri uri) {
        n_2.e(context, "context");
        n_2.e(uri, "uri");
        context.startActivity(buildInstallIntent(uri));
    }

    public static final Intent buildInstallIntent(Uri uri) {
        n_2.e(uri, "uri");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The APK MIME type lets the system route this intent to a package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // From API 24 a content URI is used, so the viewer needs read permission on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setFlags replaces all existing flags, so it must come before addFlags; in the
            // reverse order, the new-task flag would be wiped on API 24 and above.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The new-task flag is needed when starting from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static final void installApk(Context context, File file) {
        Uri uri;
        n_2.e(context, "context");
        n_2.e(file, "file");
        // Below API 24 a plain file Uri is used. From 24 on, FileProvider builds a content Uri
        // whose authority is the package name plus ".dc.fileprovider". That authority must match a
        // provider declared for the app, or getUriForFile fails.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
            n_2.b(uri);
        } else {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".dc.fileprovider", file);
            n_2.b(uri);
        }
        openUri(context, uri);
    }
}
