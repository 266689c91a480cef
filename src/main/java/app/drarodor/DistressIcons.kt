/*
 * Builds drawables for exercise values. Distress levels 1 to 5 map to fixed icons, and cognitive
 * distortion types load their own icon. Every drawable gets square bounds of the requested pixel
 * size. A helper also returns a tinted copy of a resource.
 */
package app.drarodor

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.cognitive.distortions.CognitiveDistortion
import app.util.DimenUtils
import com.melnetec.thoughteditor.R

// icon sizes in px
val iconSize32Dp = DimenUtils.dpToPx(32)
val iconSize38Dp = DimenUtils.dpToPx(38)
val iconSize45Dp = DimenUtils.dpToPx(45)
val iconSize52Dp = DimenUtils.dpToPx(52)

fun getDistressIcon(context: Context, distressValue: String?, iconSize: Int): Drawable? {
    // A null or non-numeric value returns null at once; for example "3" gives level 3, while "abc"
    // gives null.
    val distressLevelInt = distressValue?.toIntOrNull() ?: return null
    
    // Any level outside 1 to 5 returns null from the whole function, not just from the when.
    val drawableRes = when (distressLevelInt) {
        1 -> R.drawable.ic_distress_level_1_none_32dp
        2 -> R.drawable.ic_distress_level_2_minimal_32dp
        3 -> R.drawable.ic_distress_level_3_some_32dp
        4 -> R.drawable.ic_distress_level_4_moderate_32dp
        5 -> R.drawable.ic_distress_level_5_extreme_32dp
        else -> return null
    }
    
    return getSizedDrawable(context, drawableRes, iconSize)
}

fun getSizedDrawable(context: Context, resId: Int, sizePx: Int): Drawable? {
    val drawable = ContextCompat.getDrawable(context, resId)
    // Square bounds of sizePx replace the resource's own size, so passing iconSize45Dp draws a
    // 32dp asset at 45dp.
    drawable?.setBounds(0, 0, sizePx, sizePx)
    return drawable
}

fun getIconForType(
    context: Context,
    type: Int,
    value: String?,
    iconSize: Int
): Drawable? {
    if (value == null) return null
    // Types 3 and 7 share the distress icons. Type 4 parses the value as a distortion type and
    // yields null if it fails to parse or matches nothing. Every other type gets no icon.
    return when (type) {
        3 -> { // DISTRESS
            getDistressIcon(context, value, iconSize)
        }
        7 -> { // RECHECK_DISTRESS
            getDistressIcon(context, value, iconSize)
        }
        4 -> { // COGNITIVE_DISTORTIONS
            val typeInt = value.toIntOrNull()
            CognitiveDistortion.ALL.find { it.type == typeInt }?.loadIcon(context, iconSize)
        }
        else -> null
    }
}

/**
 * A copy of the drawable tinted in the colour, so other users of the resource keep theirs.
 */
fun Context.getTintedDrawable(resId: Int, @ColorInt color: Int): Drawable? =
    ContextCompat.getDrawable(this, resId)?.mutate()?.apply { setTint(color) }
