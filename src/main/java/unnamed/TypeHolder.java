/*
 * Named object that also exposes a non-null KDeclaration through getType.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypeHolder extends NamedObject {
    @NotNull
    KDeclaration getType();
}
