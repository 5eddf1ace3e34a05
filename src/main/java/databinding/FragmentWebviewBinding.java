/*
 * Hand-written data binding for a layout with one web view and no observed fields. A dirty flag,
 * guarded by the binding's own lock, marks pending bindings. executeBindings only clears that
 * flag, since there is nothing to bind.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.papayaweb.masupermercati.R;

/**
 * Binding of fragment_webview: its root and the web view inside it. The layout has no variables.
 */
public class FragmentWebviewBinding extends ViewDataBinding {

    @NonNull
    public final WebView webview;

    private boolean dirty = true;

    public FragmentWebviewBinding(DataBindingComponent component, View root) {
        // Zero local fields, so nothing is observed.
        super(component, root, 0);
        this.webview = root.findViewById(R.id.webview);
        // Tagging the root lets data binding find this binding from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        // Schedules executeBindings, which clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
    }
}
