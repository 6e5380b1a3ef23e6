/*
 * Singleton holding a fixed set of two AdEventData entries built from Kotlin internal annotation
 * names. The set is created once in the static initializer, and getAnnotations returns that same
 * instance.
 */
package unnamed;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class TypeAnnotations {
   @NotNull
   public static final TypeAnnotations INSTANCE = new TypeAnnotations();
   @NotNull
   private static final Set<AdEventData> annotations;

   private TypeAnnotations() {
   }

   @NotNull
   public final Set<AdEventData> getAnnotations() {
      return annotations;
   }

   static {
      annotations = SetUtils.setOf(new AdEventData[]{new AdEventData("kotlin.internal.NoInfer"),
              new AdEventData("kotlin.internal.Exact")});
   }
}
