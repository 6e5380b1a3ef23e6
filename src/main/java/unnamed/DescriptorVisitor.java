/*
 * Visitor over descriptor kinds: each visit method takes one concrete kind plus a caller-chosen
 * value of type D and returns an R. One implementation can therefore handle every kind without
 * casts, and visitDescriptor takes the general Descriptor.
 */
package unnamed;

public interface DescriptorVisitor<R, D> {
    R visitPropertyDescriptor(PropertyDescriptor descriptor, D data);

    R visitReceiverType(ReceiverType descriptor, D data);

    R visitSetterDescriptor(AdStrategy descriptor, D data);

    R visitAdSourceProvider(AdSourceProvider descriptor, D data);

    R visitAdSourceCollection(AdSourceCollection descriptor, D data);

    R visitClassContainer(ClassContainer descriptor, D data);

    R visitValueParameter(n64 descriptor, D data);

    R visitAdEventRecord(AdEventRecord descriptor, D data);

    R visitTypeParameter(TypeParameterDescriptor2 descriptor, D data);

    R visitFunction(FunctionDescriptorView descriptor, D data);

    R visitClass(s44 descriptor, D data);

    R visitGetterDescriptor(AdShowListener descriptor, D data);

    R visitDescriptor(Descriptor descriptor, D data);
}
