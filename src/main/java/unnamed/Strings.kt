/*
 * Groups string constants that StringCrypto.decrypt computes once, when their nested object is
 * first initialized. Tags and Defaults are separate objects, so loading one does not compute the
 * other's values.
 */
package unnamed

object Strings {

    object Tags {

        private val TAG_1 = StringCrypto.decrypt(
            ""
        )

        @JvmField
        val TAG_2 = StringCrypto.decrypt(
            ""
        )

        @JvmField
        val TAG_3 = StringCrypto.decrypt(
            ""
        )

        @JvmField
        val TAG_4 = StringCrypto.decrypt(
            ""
        )

        @JvmField
        val TAG_5 = StringCrypto.decrypt(
            ""
        )

        @JvmField
        val TAG_6 = StringCrypto.decrypt(
            ""
        )

        @JvmField
        val TAG_7 = StringCrypto.decrypt(
            ""
        )

        @JvmField
        val TAG_8 = StringCrypto.decrypt(
            ""
        )

        @JvmField
        val TAG_9 = StringCrypto.decrypt(
            ""
        )

        @JvmField
        val TAG_10 = StringCrypto.decrypt(
            ""
        )

        @JvmField
        val TAG_11 = StringCrypto.decrypt(
            ""
        )

        @JvmField
        val TAG_12 = StringCrypto.decrypt(
            ""
        )

        @JvmField
        val TAG_13 = StringCrypto.decrypt(
            ""
        )

        @JvmField
        val TAG_14 = StringCrypto.decrypt(
            ""
        )

        @JvmField
        val TAG_15 = StringCrypto.decrypt(
            ""
        )
    }

    object Defaults {

        private val DEFAULT_1 = StringCrypto.decrypt("")

        /**
         * As in Tags, DEFAULT_1 is private, while DEFAULT_2 and DEFAULT_3 are exposed to Java as
         * fields.
         */
        @JvmField
        val DEFAULT_2 = StringCrypto.decrypt("")

        @JvmField
        val DEFAULT_3 = StringCrypto.decrypt("")
    }
}
