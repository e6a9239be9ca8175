// Stands in for the Android data-binding runtime (androidx.databinding:databinding-runtime, not served).
package androidx.databinding;

/**
 * Handed through to the bindings; empty because the app declares no instance binding adapters.
 */
public interface DataBindingComponent {
}
