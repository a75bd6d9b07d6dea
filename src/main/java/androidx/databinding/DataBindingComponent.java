package androidx.databinding;

/**
 * The app's binding component. The app has no binding adapters that need an instance, so it has
 * no members.
 */
public interface DataBindingComponent {
}
