/*
 * Click action for the update dialog's button: invoke runs onClick and returns t_2.a, and onClick
 * either installs or downloads, depending on the progress captured when the action was built.
 */
package app.update;

import com.fendelix.foot.bath.main.bean.AppUpdateBean;

import i9.t_2;

import x9.o_2;

public final class ButtonClickAction extends o_2 implements w9.a_2 {
    public final float progress;
    public final UpdateViewModel viewModel;
    public final AppUpdateBean bean;

    public ButtonClickAction(float progress, UpdateViewModel viewModel, AppUpdateBean bean) {
        super(0);
        this.progress = progress;
        this.viewModel = viewModel;
        this.bean = bean;
    }

    @Override
    public Object invoke() {
        onClick();
        return t_2.a;
    }

    public final void onClick() {
        // Only an exact 1.0 installs; any other value, such as -1 or 0.5, asks the view model to
        // download from bean.getVersionDownload().
        if (this.progress == 1.0f) {
            this.viewModel.install();
        } else {
            this.viewModel.download(this.bean.getVersionDownload());
        }
    }
}
