/*
 * Mutable pair of an int code and a value of type T, reachable directly or through getters and
 * setters. The no-arg constructor leaves code 0 and value null, and the one-argument constructor
 * delegates with a null value.
 */
package unnamed;

public class ValueHolder<T> {
    public int code;
    public T value;

    public ValueHolder() {}

    public void setValue(T value) {
        this.value = value;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getValue() {
        return this.value;
    }

    public int getCode() {
        return this.code;
    }

    public ValueHolder(int code) {

        this(code,null);
    }

    public ValueHolder(int code, T value) {

        this.code = code;
        this.value = value;
    }
}
