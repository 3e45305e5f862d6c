/*
 * Empty marker interface whose use is restricted to code within the same library.
 */
package graphics;

import androidx.annotation.RestrictTo;

@RestrictTo(value = RestrictTo.Scope.LIBRARY)
public interface LibraryScope {
}
