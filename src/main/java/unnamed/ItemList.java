/*
 * Specializes ValueHolder to EventPayload items; each constructor just forwards its size and empty
 * value.
 */
package unnamed;

public class ItemList extends ValueHolder<EventPayload> {

  public static final int DEFAULT_SIZE = 0;

  public ItemList() {
  }

  public ItemList(int initialSize) {
    super(initialSize);
  }

  public ItemList(int initialSize, EventPayload emptyValue) {
    super(initialSize, emptyValue);
  }

}
