/*
 * Orders two doubles by comparing them, and never returns 0.
 */
package unnamed;

public class DoubleComparator {

    // Returns -1 when l is greater than r, otherwise 1 (also when both are equal).
    public int compare2(double l, double r) {
        long a = System.currentTimeMillis();
        // NaN on either side makes both comparisons false, so the result is 1; for example,
        // compare2(2.0, 1.0) gives -1 and compare2(1.0, 2.0) gives 1.
        if (l == r) {
            long b = System.currentTimeMillis();
            if (b - a > 1744880693654L){
                System.out.println((b - a)+"ms)");
            }
            return 1;
        }
        if (l > r) {
            long b = System.currentTimeMillis();
            if (b - a > 1744880693654L){
                System.out.println((b - a)+"ms)");
            }
            return -1;
        }
        long b = System.currentTimeMillis();
        if (b - a > 1744880693654L){
            System.out.println((b - a)+"ms)");
        }
        return 1;
    }

}
