/*
 * Holds a member's signature as one string, compared and hashed by that string, and provides
 * companion factories that build it. Method signatures join name and descriptor directly, while
 * field signatures join them with '#'. withIndex appends '@' and an index to an existing
 * signature. fromMethodSignature first resolves the proto's name and desc indices to strings
 * through the NameResolver.
 */
package unnamed

import kotlin.jvm.JvmStatic
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf

/**
 * 成员签名
 */
class MemberSignature private constructor(val signature: String) {
    override fun toString(): String {
        return "MemberSignature(signature=$signature)"
    }

    companion object {

        /**
         * 从方法签名创建成员签名
         */
        @JvmStatic
        fun fromMethodSignature(nameResolver: NameResolver, signature: JvmProtoBuf.JvmMethodSignature) : MemberSignature {
            return create(nameResolver.getString(signature.name), nameResolver.getString(signature.desc))
        }

        /**
         * 在已有签名后附加索引创建成员签名
         */
        @JvmStatic
        fun withIndex(signature: MemberSignature, index: Int) : MemberSignature {
            // For signature "foo()V" and index 2 the result is "foo()V@2", which is distinct from
            // the unindexed signature.
            return MemberSignature(signature.signature + '@' + index)
        }

        /**
         * 从成员名称和类型创建成员签名
         */
        @JvmStatic
        fun create(name: String, desc: String) : MemberSignature {
            return MemberSignature(name + desc)
        }

        /**
         * 从成员名称和类型创建成员签名
         */
        @JvmStatic
        fun fromNameAndDesc(name: String, desc: String) : MemberSignature {
            // The '#' keeps field signatures apart from method ones: name "x" and desc "I" give
            // "x#I" here, whereas create would give "xI".
            return MemberSignature(name + '#' + desc)
        }

        /**
         * 从ProtoSignature创建成员签名
         */
        @JvmStatic
        fun fromProto(signature: ProtoSignature) : MemberSignature {
            // As an expression without an else branch, this when compiles only if these two cases
            // cover every ProtoSignature.
            return when (signature) {
                is ProtoSignature.MethodSignature -> create(signature.name, signature.desc)
                is ProtoSignature.FieldSignature -> fromNameAndDesc(signature.name, signature.desc)
            }
        }
    }

    /**
     * The hash comes from the string alone, so it agrees with equals.
     */
    override fun hashCode(): Int {
        return signature.hashCode()
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MemberSignature) return false

        if (signature != other.signature) return false

        return true
    }
}
