package app.signup.ui;

import ui.base.BaseFragment;

public class BaseScreen extends BaseFragment {
    protected boolean isEditing;
    protected boolean fromProfile;

    /**
     * A successful save triggers confirmSave on the host listener.
     */
    public void onSuccess(){
        listener.confirmSave();
    }

    public void showSuccess() {
        if (listener != null) {
            listener.showSuccess();
        }
    }
}
