/*
 * Declares a callable-member descriptor on top of the Kotlin reflection library's
 * CallableMemberDescriptor, narrowing getOriginal, substitute, getCopy and the
 * collection-returning override to this same type. Modified copies come from the nested Builder
 * returned by newCopyBuilder: every setter returns the builder so calls chain, and build ends the
 * chain.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Descriptor extends CallableMemberDescriptor {
    @Nullable
    Descriptor getOriginal();

    /**
     * Marked nullable, so callers must handle a null result rather than assume a substituted
     * descriptor comes back.
     */
    @Nullable
    Descriptor substitute(@NotNull TypeSubstitutor substitutor);

    boolean isRefLeftDisabled();

    @NotNull
    Descriptor getCopy();

    boolean isRevealed();

    boolean isDisabled();

    /**
     * The wildcard bound lets an implementation return a builder of its own subtype while callers
     * still get a Descriptor from build.
     */
    @NotNull
    Builder<? extends Descriptor> newCopyBuilder();

    @Override
    @NotNull
    Declaration 渆渆渆渆渆_2();

    /**
     * D fixes the type that build yields, so a chain of setters keeps the concrete descriptor type
     * throughout.
     */
    interface Builder<D extends Descriptor> {
        @NotNull
        Builder<D> setOriginal();

        @NotNull
        Builder<D> setTypeParameters(@NotNull List<TypeParameterDescriptor2> list);

        @NotNull
        Builder<D> setExtensionReceiverParameter(@Nullable ReceiverType p);

        @NotNull
        Builder<D> setValueParameters(@NotNull List<ValueParameterInfo> list);

        @NotNull
        Builder<D> setInheritModality();

        @NotNull
        Builder<D> setNonDefault();

        @NotNull
        Builder<D> setMarker(@NotNull TypeSubstitution2 typeSubstitution2);

        /**
         * The shared type parameter V ties the value's type to the key's, so a mismatched pair
         * fails to compile.
         */
        @NotNull
        <V> Builder<D> setUserData(@NotNull DataKey.Key<V> key, V v);

        @NotNull
        Builder<D> setModality(@NotNull Modality modality);

        @NotNull
        Builder<D> setDispatchReceiverParameter(@Nullable ReceiverType p);

        /**
         * May return null, so the result of a setter chain must be checked before use.
         */
        @Nullable
        D build();

        @NotNull
        Builder<D> setSource(@NotNull Declaration declaration);

        @NotNull
        Builder<D> setCopyKind(@NotNull CopyKind copyKind);

        @NotNull
        Builder<D> setName(@NotNull LoaderFilter loaderFilter);

        @NotNull
        Builder<D> setParameterSet(@NotNull AnnotationSet annotations);

        @NotNull
        Builder<D> setAnnotations(@NotNull TypeRef typeRef);

        @NotNull
        Builder<D> setAlwaysCopy(boolean z);

        @NotNull
        Builder<D> setCopyOverride(@Nullable CallableMemberDescriptor callableMemberDescriptor);

        @NotNull
        Builder<D> setKind(@NotNull Kind kind);

        @NotNull
        Builder<D> setCopyFlag();

        @NotNull
        Builder<D> setPreserveSourceElement();
    }

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();

    /**
     * Overrides the supertype method, narrowing its return type to a collection of Descriptor.
     */
    @Override
    @NotNull
    Collection<? extends Descriptor> 垜垜曓曓();
}
