/*
 * A FunctionDescriptorView that can be rewritten through a Kotlin reflection TypeSubstitutor or
 * copied; per the annotations, substitute2 may return null and getCopy may not.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 支持类型替换与复制的接口。
 */
public interface KotlinTypeView extends FunctionDescriptorView {
    @Nullable
    KotlinTypeView substitute2(@NotNull TypeSubstitutor substitutor);

    @NotNull
    KotlinTypeView getCopy();
}
