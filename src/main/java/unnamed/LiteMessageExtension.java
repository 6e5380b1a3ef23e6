/*
 * Declares no members of its own, only extending the Kotlin-internal protobuf
 * ExtendableMessageOrBuilder interface.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface LiteMessageExtension extends GeneratedMessageLite.ExtendableMessageOrBuilder {}
