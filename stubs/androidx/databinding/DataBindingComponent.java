// What the data-binding compiler generates for the app (it does not run in this Maven build): the
// component interface; empty, as the app's layouts use no instance binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
