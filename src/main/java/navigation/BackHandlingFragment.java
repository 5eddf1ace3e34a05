package navigation;

import ui.base.BaseFragment;

/**
 * A LoginActivity screen that sees the back press first.
 */
public abstract class BackHandlingFragment extends BaseFragment {

    /** False when the back press was taken here. */
    public abstract boolean handleBackPressed();
}
