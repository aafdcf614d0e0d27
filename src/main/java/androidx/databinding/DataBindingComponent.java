package androidx.databinding;

/**
 * The component a data-binding compiler writes for an app. This app's binding adapters are all
 * static methods, so the component has no getters.
 */
public interface DataBindingComponent {
}
