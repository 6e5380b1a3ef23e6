/*
 * Requires a boolean test on P in addition to the KeySelector<P, R> contract.
 */
package unnamed;

public interface ValueFilter<P, R> extends KeySelector<P, R> {
   boolean test(P data);
}
