/*
 * Joins several ad-source, visibility and lifecycle contracts, adding an inner flag and a non-null
 * child list.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface TreeNode extends AdSource2, VisibilityAware, Lifecycle2, SubstitutableType<TreeNode> {
    boolean isInner();
    @NotNull
    List<TypeParameterDescriptor2> getChildren();
}
