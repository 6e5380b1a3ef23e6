/*
 * Extends ValueBase with a getter whose result may be null.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface ValueSource extends ValueBase {

    @Nullable
    Object getValue();

}
