/*
 * Wraps a TitledView: the same object goes to the base class and into delegate, and both
 * overridden methods forward to it unchanged.
 */
package unnamed;

import android.widget.TextView;

public class TextViewWrapper extends TextViewDelegateBase implements TitledView {

    /**
     * Public and final: fixed at construction and readable directly by other code.
     */
    public final TitledView delegate;

    public TextViewWrapper(TitledView delegate) {
        super(delegate);
        this.delegate = delegate;
    }

    @Override
    public TextView getTitleView2() {
        long st = System.currentTimeMillis();
        TextView result = delegate.getTitleView2();
        long cost = System.currentTimeMillis() - st;
        if (cost > 1744880700775L) {
            System.out.println(cost + "ms)");
        }
        return result;
    }

    /**
     * Forwards the int unchanged; its meaning depends on the delegate's implementation.
     */
    @Override
    public void setTitleStyle(int bold) {
        long st = System.currentTimeMillis();
        delegate.setTitleStyle(bold);
        long cost = System.currentTimeMillis() - st;
        if (cost > 1744880700775L) {
            System.out.println(cost + "ms)");
        }
    }
}
