package androidx.databinding;

/** Stand-in for the data-binding runtime: the component handed to generated bindings (unused here). */
public interface DataBindingComponent {
}
