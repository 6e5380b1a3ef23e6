/*
 * Holds four mutable strings, each set once when the object initializes by passing a fixed literal
 * to StringCrypto.decrypt.
 */
package unnamed

class Constants2 {
    object Strings {
        var hello1: String = StringCrypto.decrypt("AAIF")
        var hello2: String = StringCrypto.decrypt("AAIH")
        var beifen1: String = StringCrypto.decrypt("AAIB")
        var beifen2: String = StringCrypto.decrypt("AAIA")
    }
}
