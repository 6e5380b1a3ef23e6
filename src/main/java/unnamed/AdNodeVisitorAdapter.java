/*
 * Default visitor whose every visit method ends in visitDefault, which returns null, so a subclass
 * overrides only the node kinds it handles. Routing has two intermediate levels: strategy,
 * function-view and getter visits go through visitCompound, and property and value-parameter
 * visits go through visitBase, before both fall to visitDefault. Overriding visitCompound or
 * visitBase therefore catches that whole group at once, while the remaining visits go straight to
 * visitDefault.
 */
package unnamed;

/**
 * Visitor 适配器。需要覆盖需要关心的元素的实现。
 */
public class AdNodeVisitorAdapter<R, D> implements DescriptorVisitor<R, D> {
    @Override
    public R visitTypeParameter(TypeParameterDescriptor2 descriptor, D data) {
        return visitDefault(descriptor, data);
    }

    @Override
    public R visitReceiverType(ReceiverType descriptor, D data) {
        return visitDefault(descriptor, data);
    }

    @Override
    public R visitPropertyDescriptor(PropertyDescriptor descriptor, D data) {
        return visitBase(descriptor, data);
    }

    @Override
    public R visitValueParameterDescriptor(ValueParameterDescriptor descriptor, D data) {
        return visitBase(descriptor, data);
    }

    @Override
    public R visitAdStrategy(AdStrategy descriptor, D data) {
        return visitCompound(descriptor, data);
    }

    @Override
    public R visitAdSourceProvider(AdSourceProvider descriptor, D data) {
        return visitDefault(descriptor, data);
    }

    @Override
    public R visitAdEventRecord(AdEventRecord source, D data) {
        return visitDefault(source, data);
    }

    @Override
    public R visitClassContainer(ClassContainer wrapper, D data) {
        return visitDefault(wrapper, data);
    }

    @Override
    public R visitClassDescriptor(ClassDescriptor reporter, D data) {
        return visitDefault(reporter, data);
    }

    @Override
    public R visitFunctionDescriptorView(FunctionDescriptorView descriptor, D data) {
        return visitCompound(descriptor, data);
    }

    @Override
    public R visitGetterDescriptor(AdShowListener listener, D data) {
        return visitCompound(listener, data);
    }

    /**
     * Shared by three visits above; an override here changes all of them unless they are
     * overridden too.
     */
    @Override
    public R visitCompound(Descriptor containerDescriptor, D data) {
        return visitDefault(containerDescriptor, data);
    }

    public R visitBase(AdVisitableBase composite, D data) {
        return visitDefault(composite, data);
    }

    @Override
    public R visitAdSourceCollection(AdSourceCollection cache, D data) {
        return visitDefault(cache, data);
    }

    /**
     * Final fallback for every visit; null stands for no result on unhandled nodes.
     */
    public R visitDefault(Declaration descriptor, D data) {
        return null;
    }
}
