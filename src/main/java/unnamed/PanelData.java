/*
 * Plain data holder for a panel; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package unnamed;

import android.view.ViewGroup;

import lombok.Data;

@Data
public class PanelData {
    private String name;
    private String label;
    private AdListener listener;
    private ViewGroup container;
    private boolean visible;
    private String tag;
    private double weight;
}
