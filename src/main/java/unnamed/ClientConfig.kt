/*
 * Holds a network mode, a product id, a prefix and an Umeng app key and secret. Its builder's
 * setters return the builder itself, so calls can be chained, and build copies whatever values are
 * current.
 */
package unnamed

class ClientConfig(
    val netMode: Int,
    val prdId: String,
    val prefix: String,
    val umengAppKey: String,
    val umengAppSecret: String
) {
    companion object {
        /**
         * Creates a fresh builder, lets block configure it, then builds. Anything block leaves
         * unset keeps its default: netMode 1 and empty strings.
         */
        fun build(block: KeySelector<ClientConfigBuilder, Unit>) =
            ClientConfigBuilder().also { block.invoke(it) }.build()
    }

    class ClientConfigBuilder {
        private var netMode: Int = 1
        private var productId: String = ""
        private var prefix: String = ""
        private var umengAppKey: String = ""
        private var umengAppSecret: String = ""

        fun setProductId(productId: String) =
            apply { this.productId = productId }

        fun setUmengAppSecret(umengAppSecret: String) =
            apply { this.umengAppSecret = umengAppSecret }

        fun setUmengAppKey(umengAppKey: String) =
            apply { this.umengAppKey = umengAppKey }

        fun setPrefix(prefix: String) =
            apply { this.prefix = prefix }

        fun build(): ClientConfig =
            ClientConfig(netMode, productId, prefix, umengAppKey, umengAppSecret)

        fun setNetMode(netMode: Int) =
            apply { this.netMode = netMode }
    }
}
