@file:JvmName("StringsToBytes")

package unnamed

public fun concatToBytes(strings: Array<String>): ByteArray {
    // Calculate the total length of all strings
    val totalLength = strings.sumOf { it.length }

    // Create a ByteArray to hold all the ASCII values
    val byteArray = ByteArray(totalLength)
    var index = 0

    for (str in strings) {
        for (char in str) {
            byteArray[index] = char.code.toByte()
            index++
        }
    }

    return byteArray
}
