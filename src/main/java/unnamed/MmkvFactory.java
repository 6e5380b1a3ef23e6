package unnamed;

/** The name some SDK files use for KeyValueStore. */
public class MmkvFactory extends KeyValueStore {
}
