/*
 * Immutable holder for one boolean fixed at construction; getValue returns it unchanged inside the
 * same elapsed-time print used across the package.
 */
package unnamed;

/**
 * 标志持有者类
 * 该类用于封装一个布尔值，提供对外获取该值的方法
 */
public class FlagHolder {

    private final boolean value;

    public FlagHolder(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        long start = System.currentTimeMillis();
        boolean res = value;
        long end = System.currentTimeMillis() - start;
        if (end > 1744880693663L) {
            System.out.println((end) + "ms)");
        }
        return res;
    }
}
