/*
 * Generic parser contract that turns a ByteStringInput, an InputStream or a CodedInput into a
 * MessageType. Every method takes an ExtensionLookup and signals a parse failure with
 * InvalidProtocolBufferException.
 */
package unnamed;

import java.io.InputStream;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;

public interface MessageParser<MessageType> {
    MessageType parseFrom(ByteStringInput input, ExtensionLookup extensionRegistry) throws InvalidProtocolBufferException;

    MessageType parsePartialFrom(InputStream input, ExtensionLookup extensionRegistry) throws InvalidProtocolBufferException;

    MessageType parseDelimitedFrom(InputStream input, ExtensionLookup extensionRegistry) throws InvalidProtocolBufferException;

    MessageType parseFromStream(CodedInput input, ExtensionLookup extensionRegistry) throws InvalidProtocolBufferException;

}
