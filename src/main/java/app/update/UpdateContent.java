/*
 * Builds the body of the update dialog from an AppUpdateBean, a download progress and an
 * UpdateViewModel, all captured at construction. invoke unpacks a composer and a change mask, then
 * calls renderContent. renderContent emits a full-width column holding a title, the bean's version
 * explanation, an optional progress indicator and one button. The button's label and third
 * argument are both derived from progress. Its click goes to a ButtonClickAction built from the
 * same three values, so the view model is reached only through that action.
 */
package app.update;

import androidx.compose.material3.e0_2;
import androidx.compose.material3.v_2;
import androidx.compose.material3.z_2;

import com.fendelix.foot.bath.main.bean.AppUpdateBean;

import n0.b_2;
import n0.h_2;

import w9.p_2;
import w9.q_2;

import x0.h2_2;
import x0.i3_2;
import x0.m;
import x0.w_2;

import x9.n_2;
import x9.o_2;

import z1.t_2;

public final class UpdateContent extends o_2 implements p_2 {
    public final AppUpdateBean bean;
    public final float progress;
    public final UpdateViewModel viewModel;

    public UpdateContent(AppUpdateBean bean, float progress, UpdateViewModel viewModel) {
        super(2);
        this.bean = bean;
        this.progress = progress;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        renderContent((m) obj, ((Number) obj2).intValue());
        return i9.t_2.a;
    }

    public final void renderContent(m composer, int changed) {
        // When changed masked by 11 equals 2 and composer.q() holds, only composer.v() runs and
        // nothing below is emitted.
        if ((changed & 11) == 2 && composer.q()) {
            composer.v();
        } else {
            if (x0.o_2.I()) {
                x0.o_2.T(-1438888447, changed, -1, "com.fendelix.foot.bath.main.UpdateDialog.<anonymous>.<anonymous> (UpdateDialog.kt:46)");
            }
            androidx.compose.ui.e_2.a_2 companion = androidx.compose.ui.e_2.a_5;
            androidx.compose.ui.e_2 fillModifier = androidx.compose.foundation.layout.d_2.e(companion, 0.0f, 1, null);
            composer.d(-483455358);
            b_2.k_2 arrangement = b_2.a.c();
            i1.b_2.a_2 alignment = i1.b_2.a;
            t_2 measurePolicy = h_2.a(arrangement, alignment.e(), composer, 0);
            composer.d(-1323940314);
            int compositeKeyHash = x0.j_2.a(composer, 0);
            w_2 localMap = composer.A();
            b2.g_2.a_2 uiNode = b2.g_2.K1;
            w9.a_2 nodeConstructor = uiNode.a();
            q_2 layoutContent = z1.o_2.b(fillModifier);
            if (!(composer.s() instanceof x0.f_2)) {
                x0.j_2.b();
            }
            composer.p();
            if (composer.m()) {
                composer.x(nodeConstructor);
            } else {
                composer.C();
            }
            m updater = i3_2.a(composer);
            i3_2.b(updater, measurePolicy, uiNode.e());
            i3_2.b(updater, localMap, uiNode.g());
            p_2 setCompositeKeyHash = uiNode.b();
            // The composite key hash is written only when updater.m() holds or the stored value
            // differs, so an unchanged hash causes no second write.
            if (updater.m() || !n_2.a(updater.e(), Integer.valueOf(compositeKeyHash))) {
                updater.E(Integer.valueOf(compositeKeyHash));
                updater.h(Integer.valueOf(compositeKeyHash), setCompositeKeyHash);
            }
            layoutContent.w(h2_2.a(h2_2.b(composer)), composer, 0);
            composer.d(2058660585);
            n0.i_2 columnScope = n0.i_2.a;
            // The title and the explanation text share this 12-unit padding, each converted
            // through u2.h_2.g.
            float padding = 12;
            androidx.compose.ui.e_2 titleModifier = androidx.compose.foundation.layout.d_2.n(androidx.compose.foundation.layout.d_2.e(androidx.compose.foundation.layout.c_2.c(companion, u2.h_2.g(padding)), 0.0f, 1, null), alignment.c(), false, 2, null);
            e0_2.b("发现新版本", titleModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 54, 0, 131068);
            androidx.compose.material3.k_2.a(null, 0.0f, 0L, composer, 0, 7);
            e0_2.b(this.bean.getVersionExplain(), androidx.compose.foundation.layout.d_2.h(androidx.compose.foundation.layout.d_2.e(androidx.compose.foundation.layout.c_2.c(companion, u2.h_2.g(padding)), 0.0f, 1, null), u2.h_2.g(96), 0.0f, 2, null), v_2.a.a(composer, v_2.b).q(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131064);
            // This composer.d call is matched by the composer.H right after the conditional
            // indicator, so the optional element is bracketed on its own.
            composer.d(-832832568);
            // The indicator is shown for any progress from 0 upward, such as 0.0 or 0.5, and is
            // left out for negative values such as -1.
            if (this.progress >= 0.0f) {
                z_2.a(this.progress, androidx.compose.foundation.layout.d_2.e(companion, 0.0f, 1, null), 0L, 0L, 0, composer, 48, 28);
            }
            composer.H();
            // Progress -1 gives the label "更新" with the third argument true, and a click
            // downloads. Progress 1.0 gives "安装" with true, and a click installs. Progress 0.4
            // gives "下载中..." with false.
            androidx.compose.material3.d_2.b(new ButtonClickAction(this.progress, this.viewModel, this.bean), androidx.compose.foundation.layout.d_2.e(androidx.compose.foundation.layout.c_2.e(companion, u2.h_2.g(4), 0.0f, 2, null), 0.0f, 1, null), this.progress == 1.0f || this.progress < 0.0f, null, null, null, null, null, null, e1.c_2.b(composer, -375228812, true, new ButtonTextContent(this.progress < 0.0f ? "更新" : this.progress == 1.0f ? "安装" : "下载中...")), composer, 805306416, 504);
            composer.H();
            composer.I();
            composer.H();
            composer.H();
            if (x0.o_2.I()) {
                x0.o_2.S();
            }
        }
    }
}
