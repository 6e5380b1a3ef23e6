/*
 * Lets callers get a type's default MessageLite2 instance and check whether it is initialized.
 */
package unnamed;

public interface MessageOrBuilder {

    MessageLite2 getDefaultInstanceForType();

    boolean isInitialized();

}
