/*
 * Immutable holder for one string. Two getters return the same stored value. toString joins the
 * results of two StringCrypto.decrypt calls around the value and ends with Object's default text.
 */
package unnamed;

import androidx.annotation.NonNull;

public class ValueWrapper {
    private final String value;

    public ValueWrapper(String value) {
        this.value = value;
    }

    @NonNull
    @Override
    public String toString() {
        long startTime = System.currentTimeMillis();
        // Object's toString gives the class name and hash code, and hashCode is not overridden
        // here, so two wrappers holding equal values can still print differently.
        String superString = super.toString();
        String result = StringCrypto.decrypt("") + value + StringCrypto.decrypt("") + superString;
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
            if (time >1744880700359L) {
                System.out.println(time+"");
            };


        return result;
    }

    public String getValue() {
        long startTime = System.currentTimeMillis();
        String data = value;
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
            if (time >1744880700359L) {
                System.out.println(time+"");
            };


        return  data;
    }

    /**
     * Returns the same field as getValue, with no transformation.
     */
    public String getRawValue() {
        long startTime = System.currentTimeMillis();
        String data = value;
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
            if (time >1744880700359L) {
                System.out.println(time+"");
            };


        return  data;
    }
}
