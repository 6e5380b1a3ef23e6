/*
 * Marker interface that adds nothing beyond what AdEventRecord declares.
 */
package unnamed;

public interface AdConfigListener extends AdEventRecord {

}
