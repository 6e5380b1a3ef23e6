/*
 * Keeps numbers in insertion order and reports their count, a float average and the printed
 * contents; add and clear return the list so calls can be chained.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class NumberList {

    private final List<Number> values = new ArrayList<>();


    public Number average() {
        if (values.size() == 0) return 0;   // 避免除以 0
        // Adds up each floatValue into a Float, so values 1, 2 and 4 average to 7f / 3; an empty
        // list has already returned Integer 0.
        Float sum = 0.0f;
        for (int i = 0, size = values.size(); i < size; i++) {
            sum += values.get(i).floatValue();
        }
        return sum / values.size();
    }

    public Number size() {
        return values.size();
    }


    public String printList() {
        return "printList(" + size() + "): " + values;
    }


    public synchronized NumberList add(Number value) {
        values.add(value);
        return this;
    }

    public NumberList clear() {
        values.clear();
        return this;
    }

}
