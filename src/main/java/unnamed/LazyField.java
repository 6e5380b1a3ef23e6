/*
 * Holds a message that may be kept as unparsed bytes until it is first needed. ensureInitialized
 * either parses those bytes with the given instance's parser or adopts the instance itself.
 * setValue goes through it, replaceValue overrides all state, and getSerializedSize reports a size
 * without forcing a parse.
 */
package unnamed;

import java.io.IOException;

public class LazyField {
    public volatile MessageLite2 value;
    private CodedInputStream delayedBytes;
    private ExtensionRegistry extensionRegistry;
    private volatile boolean parsed;

    /**
     * An existing value is never overwritten: once one is set, the argument is ignored and the
     * current value is returned.
     */
    public MessageLite2 setValue(MessageLite2 value) {
        ensureInitialized(value);
        return this.value;
    }

    public MessageLite2 replaceValue(MessageLite2 value) {
        MessageLite2 prevValue = this.value;
        this.value = value;
        // Dropping the bytes and setting parsed makes getSerializedSize measure the new value.
        this.delayedBytes = null;
        this.parsed = true;
        return prevValue;
    }

    public void ensureInitialized(MessageLite2 instance) {
        if (this.value != null) {
            return;
        }
        // The volatile check outside the lock skips locking once a value exists, and the recheck
        // inside stops two threads from both parsing. A parse failure leaves value null, so a
        // later call tries again.
        synchronized (this) {
            if (this.value != null) {
                return;
            }
            try {
                if (this.delayedBytes != null) {
                    this.value = (MessageLite2) instance.getParserForType().parseFrom(this.delayedBytes, this.extensionRegistry);
                } else {
                    this.value = instance;
                }
            } catch (IOException unused) {
            }
        }
    }

    public int getSerializedSize() {
        // no bytes were kept: the size is the value's, none for a field without one
        if (this.parsed || this.delayedBytes == null) {
            return this.value != null ? this.value.getSerializedSize() : 0;
        }
        return this.delayedBytes.size();
    }
}
