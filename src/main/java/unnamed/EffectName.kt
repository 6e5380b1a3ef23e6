package unnamed

/**
 * 效果名称数据类，用于存储效果的名称
 *
 * @property effectName 效果的名称
 */
data class EffectName(
    val effectName: String
) {
    /**
     * 比较两个效果名称是否相等。
     *
     * @param other 另一个对象，可以是任何类型
     * @return 如果两个对象是相同的实例或具有相同的效果名称，则返回true，否则返回false
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EffectName) return false

        if (effectName != other.effectName) return false

        return true
    }

    /**
     * 返回效果名称的哈希码。
     *
     * @return 效果名称的哈希码
     */
    override fun hashCode(): Int {
        return effectName.hashCode()
    }

    /**
     * 返回对象的字符串表示形式。
     *
     * @return 对象的字符串表示形式
     */
    override fun toString(): String {
        return StringDecoder.decode("") + effectName + ")"
    }
}
