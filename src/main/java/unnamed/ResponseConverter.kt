/*
 * Lets app converters implement only convert, while Net calls onConvert, which forwards its
 * arguments unchanged.
 */
package unnamed

import com.drake.net.convert.NetConverter
import okhttp3.Response
import java.lang.reflect.Type

/**
 * The app's converters of Net responses (missing from the first commit): a Net converter whose conversion is
 * convert(type, response). ResponseConverter() is Net's default conversion.
 */
interface ResponseConverter : NetConverter {
    fun <R> convert(type: Type, response: Response): R?

    override fun <R> onConvert(succeed: Type, response: Response): R? = convert(succeed, response)

    companion object {
        // invoke makes ResponseConverter() read like a constructor; each call returns a new object
        // whose convert passes straight to NetConverter.DEFAULT.
        operator fun invoke(): ResponseConverter = object : ResponseConverter {
            override fun <R> convert(type: Type, response: Response): R? =
                NetConverter.DEFAULT.onConvert(type, response)
        }
    }
}
