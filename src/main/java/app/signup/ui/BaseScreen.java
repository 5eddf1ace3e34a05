package app.signup.ui;

import ui.base.BaseFragment;

public class BaseScreen extends BaseFragment {
    protected boolean isEditing;
    protected boolean fromProfile;

    /**
     * A successful save triggers retry on the host listener.
     */
    public void onSuccess(){
        listener.retry();
    }

    public void showSuccess() {
        if (listener != null) {
            listener.showSuccess();
        }
    }
}
