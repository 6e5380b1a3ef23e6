/*
 * Describes a compiled Kotlin class as a source that hands its header, class data and member data
 * to visitor callbacks. A reader passes an AnnotationVisitor to visitClassData and a
 * VisitorFactory to visitMemberData. The factory returns a visitor for each field or method, each
 * annotation yields a ValueVisitor for its arguments, and array arguments go through an
 * ArrayVisitor.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface KotlinClassVisitor {
  @NotNull
  String getLocation();

  @NotNull
  KotlinClassHeader readClassHeader();

  void visitClassData(@NotNull AnnotationVisitor visitor, @Nullable byte[] data);

  @NotNull
  ClassId getClassSource();

  void visitMemberData(@NotNull VisitorFactory factory, @Nullable byte[] data);
  
  public static interface ValueVisitor {
  	void visitEnd();

  	void visitConstant(@NotNull LoaderFilter name, @NotNull ConstantValue constant);

  	void visitValue(@Nullable LoaderFilter name, @Nullable Object value);

  	@Nullable
  	ArrayVisitor visitArray(@NotNull LoaderFilter name);

  	void visitEnum(@NotNull LoaderFilter name, @NotNull ClassId enumClassId, @NotNull LoaderFilter enumEntryName);

  	@Nullable
  	ValueVisitor visitAnnotation(@NotNull LoaderFilter name, @NotNull ClassId classId);
  }
  
  public static interface ArrayVisitor {
  	void visitEnd();

  	void visitEnum(@NotNull ClassId enumClassId, @NotNull LoaderFilter enumEntryName);

  	void visitConstant(@NotNull ConstantValue constant);

  	@Nullable
  	ValueVisitor visitAnnotation(@NotNull ClassId classId);

  	void visitValue(@Nullable Object value);
  }
  
  public static interface VisitorFactory {
  	@Nullable
  	AnnotationVisitor visitField(@NotNull LoaderFilter name, @NotNull String desc, @Nullable Object initializer);

  	@Nullable
  	MethodAnnotationVisitor visitMethod(@NotNull LoaderFilter name, @NotNull String desc);
  }
  
  public static interface AnnotationVisitor {
  	void visitEnd();

  	@Nullable
  	ValueVisitor visitAnnotation(@NotNull ClassId classId, @NotNull NamedObject descriptor);
  }
  
  /**
   * Adds annotations on method parameters, addressed by parameter index, to the callbacks
   * inherited from AnnotationVisitor.
   */
  public static interface MethodAnnotationVisitor extends AnnotationVisitor {
  	@Nullable
  	ValueVisitor visitParameterAnnotation(int index, @NotNull ClassId classId, @NotNull NamedObject descriptor);
  }
}
