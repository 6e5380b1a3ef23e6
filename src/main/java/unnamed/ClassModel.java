/*
 * Describes a Kotlin class for inspection: its kind, modality, visibility and flags such as data,
 * inline, value, fun and expect, plus its constructors, companion object, sealed subclasses, type
 * parameters and several member scopes. It combines ClassifierModel and ContainerModel and
 * restates some of their getters with non-null contracts. The companion object, primary
 * constructor and inline class representation may be null, and every other reference result is
 * declared non-null. getRefinedMemberScope is the only scope getter that takes a type
 * substitution.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ClassModel extends ClassifierModel, ContainerModel {
    @Override
    @NotNull
    CopyKind getVisibility();
    @Nullable
    InlineClassInfo<KotlinType2> getInlineClassRepresentation();

    @Override
    @NotNull
    KotlinType2 getLoadPolicy();

    @Nullable
    ClassModel getCompanionObject();
    @Override
    @NotNull
    Modality getModality();
    @Nullable
    KotlinTypeView getPrimaryConstructor();
    boolean isFun();

    @NotNull
    MemberScope getInnerClassesScope();
    @Override
    @NotNull
    Element2 getConfig();
    boolean isValue();
    @NotNull
    MemberScope getUnsubstitutedMemberScope();
    boolean isInline();
    @NotNull
    MemberScope getRefinedMemberScope(@NotNull TypeSubstitution2 typeSubstitution2);
    boolean isData();
    @NotNull
    Collection<ClassModel> getSealedSubclasses();

    @NotNull
    ClassKind getKind();
    boolean isExpect();

    @NotNull
    MemberScope getStaticScope();

    @NotNull
    ClassModel normalize();

    @NotNull
    Collection<KotlinTypeView> getConstructors();

    @NotNull
    ReceiverType getTypeConstructor();

    @Override
    @NotNull
    List<TypeParameterInfo> getTypeParameters();

}
