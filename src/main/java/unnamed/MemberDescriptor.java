/*
 * Describes a declared member: its visibility, and whether it is abstract, final or hidden.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface MemberDescriptor
extends KDeclaration {
    @NotNull
    public DescriptorVisibility getVisibility();

    public boolean isAbstract();

    public boolean isFinal();

    public boolean isHidden();
}
