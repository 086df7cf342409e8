/*
 * Supplies the label content for the update dialog's button. w unpacks its three arguments into a
 * scope, a composer and a change mask, then calls renderLabel. renderLabel passes the stored label
 * string to e0_2.b, with nulls, zeros and the 131070 mask for the remaining arguments.
 */
package app.update;

import androidx.compose.material3.e0_2;

import i9.t_2;

import n0.f0_2;

import w9.q_2;

import x0.m;

import x9.n_2;
import x9.o_2;

public final class ButtonTextContent extends o_2 implements q_2 {
    public final String label;

    public ButtonTextContent(String label) {
        super(3);
        this.label = label;
    }

    @Override
    public Object w(Object obj, Object obj2, Object obj3) {
        renderLabel((f0_2) obj, (m) obj2, ((Number) obj3).intValue());
        return t_2.a;
    }

    public final void renderLabel(f0_2 buttonScope, m composer, int changed) {
        n_2.e(buttonScope, "$this$TextButton");
        // When changed masked by 81 equals 16 and composer.q() holds, only composer.v() runs and
        // the label is not passed on; any other mask emits it again.
        if ((changed & 81) == 16 && composer.q()) {
            composer.v();
        } else {
            if (x0.o_2.I()) {
                x0.o_2.T(-375228812, changed, -1, "com.fendelix.foot.bath.main.UpdateDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous> (UpdateDialog.kt:80)");
            }
            e0_2.b(this.label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            if (x0.o_2.I()) {
                x0.o_2.S();
            }
        }
    }
}
