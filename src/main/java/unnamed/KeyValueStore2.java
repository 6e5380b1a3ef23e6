package unnamed;

/** The name some SDK files use for KeyValueStore. */
public class KeyValueStore2 extends KeyValueStore {
}
