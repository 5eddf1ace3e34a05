/*
 * Adds a back hook that returns false unless a screen overrides it.
 */
package screens;

/**
 * A screen of MainActivity that may take the back press itself.
 */
public class BaseFragment extends ui.base.BaseFragment {

    /** True when the back press was taken here. */
    public boolean handleBack() {
        return false;
    }
}
