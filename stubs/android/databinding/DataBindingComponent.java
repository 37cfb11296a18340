/*
 * Stand-in for the android.databinding.DataBindingComponent that the data-binding compiler (not
 * run by this Maven build) generates for the app: the app has no instance binding adapters, so
 * the component has no members.
 */
package android.databinding;

public interface DataBindingComponent {
}
