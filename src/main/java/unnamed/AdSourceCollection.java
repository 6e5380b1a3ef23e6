/*
 * Declares the read contract for a collection of ad sources: whether it is empty, its event
 * records, its event names, its owning container and a Kotlin member scope.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;

public interface AdSourceCollection extends Declaration {
    boolean isEmpty();

    @NotNull
    List<AdEventRecord> getItems();

    @NotNull
    AdEventData getNames();

    @NotNull
    ClassContainer getContainer();

    @NotNull
    MemberScope getMemberScope();
}
