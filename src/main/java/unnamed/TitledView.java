/*
 * Ad layout contract adding a title TextView accessor and style setter.
 */
package unnamed;

import android.widget.TextView;

public interface TitledView extends NativeAdLayout {
    TextView getTitleView2();

    void setTitleStyle(int i);
}
