package androidx.databinding;

/**
 * The binding component that data binding's generated code names; the app's layouts use no
 * binding adapters of their own, so it has no members.
 */
public interface DataBindingComponent {
}
