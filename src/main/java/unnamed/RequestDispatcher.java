/*
 * Single callback that hands on an ad request together with its panel data.
 */
package unnamed;

public interface RequestDispatcher {

    void dispatch(AdRequest adRequest, PanelData panelData);

}
