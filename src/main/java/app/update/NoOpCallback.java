/*
 * Zero-argument callback with an empty perform body, so invoke only returns t_2.a; the dialog
 * passes the shared INSTANCE as its first argument.
 */
package app.update;

import i9.t_2;

import x9.o_2;

public final class NoOpCallback extends o_2 implements w9.a_2 {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    public NoOpCallback() {
        super(0);
    }

    @Override
    public Object invoke() {
        perform();
        return t_2.a;
    }

    public final void perform() {
    }
}
