/*
 * Maps each extension to the pair of its containing type's default instance and its field number,
 * so a reader can find which extension owns a given field of a given message type. add builds that
 * key from the extension itself, and findExtensionByNumber rebuilds the same key to look it up.
 * getEmptyRegistry returns one shared instance backed by Collections.emptyMap, so calling add on
 * it throws UnsupportedOperationException. Only instances from newInstance or the public
 * constructor accept additions.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

/**
 * Registry of extensions, looked up by containing type and field number.
 */
public class ExtensionRegistry {

  /** Construct a new, empty instance. */
  public static ExtensionRegistry newInstance() {
    return new ExtensionRegistry();
  }

  public static ExtensionRegistry getEmptyRegistry() {
    return EMPTY;
  }

  /** Adds an extension to the registry. */
  public final void add(final GeneratedMessageLite.GeneratedExtension<?, ?> extension) {
    // A later extension with the same containing instance and number replaces the earlier one in
    // the map.
    extensions.put(
      new ExtensionKey(extension.getContainingTypeDefaultInstance(), extension.getNumber()), extension);
  }

  public <ContainingType extends MessageLite2>
      GeneratedMessageLite.GeneratedExtension<ContainingType, ?> findExtensionByNumber(
          final ContainingType containingTypeDefaultInstance,
          final int fieldNumber) {
    // The cast is unchecked, but the key includes the containing instance, so an entry found here
    // was registered for that type; a miss yields null.
    @SuppressWarnings("unchecked") // Checked by map key.
    GeneratedMessageLite.GeneratedExtension<ContainingType, ?> extension =
      (GeneratedMessageLite.GeneratedExtension<ContainingType, ?>) this.extensions.get(
          new ExtensionKey(containingTypeDefaultInstance, fieldNumber));
    if (extension != null) {
      return extension;
    }
    return null;
  }

  private final Map<ExtensionKey, GeneratedMessageLite.GeneratedExtension<?, ?>> extensions;

  public ExtensionRegistry() {
    this.extensions = new HashMap<ExtensionKey, GeneratedMessageLite.GeneratedExtension<?, ?>>();
  }

  private ExtensionRegistry(boolean empty) {
    this.extensions = Collections.emptyMap();
  }

  private static volatile boolean initialized = false;
  private static final ExtensionRegistry EMPTY = new ExtensionRegistry(true);

  /** A (Object, int) pair, used as a map key. */
  public static final class ExtensionKey {
    private final Object containingType;
    private final int fieldNumber;

    public ExtensionKey(Object containingType, int fieldNumber) {
      this.containingType = containingType;
      this.fieldNumber = fieldNumber;
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof ExtensionKey)) {
        return false;
      }

      ExtensionKey other = (ExtensionKey)obj;
      // Containing types are compared by identity, not equals, so a lookup must pass the very
      // default instance that the extension reported when it was added.
      return containingType == other.containingType
             && fieldNumber == other.fieldNumber;
    }

    @Override
    public int hashCode() {
      // The identity hash is multiplied by 65535 and the field number is added; for example,
      // identity hash 2 and field 3 give 131073. Overflow simply wraps, which hashing tolerates.
      return System.identityHashCode(containingType) * ((1 << 16) - 1)
             + fieldNumber;
    }
  }
}
