package androidx.core.graphics

import android.graphics.ImageDecoder
import android.text.PrecomputedText
import android.text.TextPaint

/**
 * Small wrappers around newer platform APIs, so their types and constructors
 * are only referenced from here.
 */
object ColorKtExternalSyntheticApiModelOutline0 {
    /**
     * Java callers can call this statically, without going through INSTANCE.
     */
    @JvmStatic
    fun asOnHeaderDecodedListener(o: Any?): ImageDecoder.OnHeaderDecodedListener? {
        // Null passes through as null; a non-null object that is not a listener throws
        // ClassCastException.
        return o as ImageDecoder.OnHeaderDecodedListener?
    }

    @JvmStatic
    fun newParamsBuilder(paint: TextPaint): PrecomputedText.Params.Builder {
        return PrecomputedText.Params.Builder(paint)
    }
}
