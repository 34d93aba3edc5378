/*
 * Builds fixed text-colour and rounded-background styles for profile tags and looks them up by
 * category key. Six category keys each map to their own style, and an unknown key falls back to a
 * bordered default. Primary and accent styles are exposed on their own. All styles are built once
 * with the file's top-level properties, so every getter returns shared instances, and any change
 * to a returned drawable is seen by every user of that style.
 */
package com.alvevo.wedding.user.model

import android.graphics.Color

import androidx.core.content.ContextCompat

import com.banyutj.tj.R
import com.facebook.drawee.drawable.RoundedColorDrawable
import com.bralefen.env.AppEnv
import com.bralefen.resources.utils.Resource
import com.bralefen.utils.DisplayUtils

private val sportTag = "sport"
private val foodTag = "food"
private val musicTag = "music"
private val travelTag = "travel"
private val movieTag = "movie"
private val bookTag = "book"

/**
 * Pixel radii are computed once at initialisation: 18dp for regular tags and 6dp for the accent
 * style.
 */
private val tagRadius = DisplayUtils.dpToPx(18f).toFloat()
private val smallTagRadius = DisplayUtils.dpToPx(6f).toFloat()

private val defaultTagStyle = ProfileTagStyle(
    textColor = Color.parseColor("#2e2e2e"),
    drawable = RoundedColorDrawable(
        tagRadius, Color.parseColor("#f7f7f7")
    ).apply {
        setBorder(
            ContextCompat.getColor(AppEnv.getAppContext(), R.color.color_gray_9d9d9d_alpha22), Resource.dpToPx(1).toFloat()
        )
    }
)

/**
 * Same fill and radius as the default style, but the text and the 1dp border both use the app's
 * primary colour resource.
 */
private val primaryTagStyle = ProfileTagStyle(
    textColor = ContextCompat.getColor(AppEnv.getAppContext(), R.color.app_common_primary_color),
    drawable = RoundedColorDrawable(
        tagRadius, Color.parseColor("#f7f7f7")
    ).apply {
        setBorder(
            ContextCompat.getColor(AppEnv.getAppContext(), R.color.app_common_primary_color),
            Resource.dpToPx(1).toFloat()
        )
    }
)

/**
 * Has no border. In #AARRGGBB form, its fill repeats the text colour's RGB with an added alpha
 * byte.
 */
private val accentTagStyle = ProfileTagStyle(
    textColor = Color.parseColor("#ff9346"),
    drawable = RoundedColorDrawable(
        smallTagRadius, Color.parseColor("#1aff9346")
    )
)

/**
 * All six fills use the same 0x33 alpha byte, and none of these styles has a border.
 */
private val tagStyles = mapOf(
    sportTag to ProfileTagStyle(
        Color.parseColor("#4497f7"),
        RoundedColorDrawable(
            tagRadius, Color.parseColor("#3369b9f9")
        )
    ),
    foodTag to ProfileTagStyle(
        Color.parseColor("#FF8232"),
        RoundedColorDrawable(
            tagRadius, Color.parseColor("#33FFAB75")
        )
    ),
    musicTag to ProfileTagStyle(
        Color.parseColor("#FF4388"),
        RoundedColorDrawable(
            tagRadius, Color.parseColor("#33FF8E8D")
        )
    ),
    travelTag to ProfileTagStyle(
        Color.parseColor("#53C588"),
        RoundedColorDrawable(
            tagRadius, Color.parseColor("#3383E2AF")
        )
    ),
    movieTag to ProfileTagStyle(
        Color.parseColor("#8D71FF"),
        RoundedColorDrawable(
            tagRadius, Color.parseColor("#33BAA9FF")
        )
    ),
    bookTag to ProfileTagStyle(
        Color.parseColor("#FF57B2"),
        RoundedColorDrawable(
            tagRadius, Color.parseColor("#33FF90CC")
        )
    )
)

/**
 * Lookup is case-sensitive and never returns null: "sport" gets its category style, while "Sport"
 * gets defaultTagStyle.
 */
fun getTagStyle(key: String): ProfileTagStyle {
    return tagStyles[key] ?: defaultTagStyle
}

/**
 * These getters return the same literals that key tagStyles, so passing one to getTagStyle always
 * finds that category's style.
 */
fun getSportTag(): String {
    return sportTag
}

fun getFoodTag(): String {
    return foodTag
}

fun getMusicTag(): String {
    return musicTag
}

fun getTravelTag(): String {
    return travelTag
}

fun getMovieTag(): String {
    return movieTag
}

fun getBookTag(): String {
    return bookTag
}

fun getDefaultTagStyle(): ProfileTagStyle {
    return defaultTagStyle
}

fun getAccentTagStyle(): ProfileTagStyle {
    return accentTagStyle
}

fun getPrimaryTagStyle(): ProfileTagStyle {
    return primaryTagStyle
}
