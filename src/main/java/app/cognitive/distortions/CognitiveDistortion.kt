/*
 * Defines a fixed catalogue of twelve cognitive distortions, each pairing a numeric type code with
 * Android resource ids for its name, short description, example quote, long description, icon and
 * icon background colour. No text or image is stored, only resource ids, so each value is resolved
 * against a Context when it is shown and follows that context's locale and density. The catalogue
 * is one list built in the companion object. The adapter shows it in list order, and a row's
 * select button reports the chosen entry by its type code rather than by its position.
 */
package app.cognitive.distortions

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.drarodor.getSizedDrawable
import com.melnetec.thoughteditor.R

/**
 * Every field except type is a resource id, so data class equality holds only when two instances
 * point at the same resources. The type is the code that leaves this screen, for example through
 * onDistortionSelected, so each entry's type should stay unique and unchanged.
 */
data class CognitiveDistortion(
    val type: Int,
    @StringRes val name: Int,
    @StringRes val shortDescription: Int,
    @StringRes val shortExampleQuote: Int,
    @StringRes val longDescription: Int,
    @DrawableRes val icon: Int,
    @ColorRes val iconBackgroundColor: Int
) {
    /**
     * Returns whatever getSizedDrawable gives for the icon id at the requested pixel size. The
     * result is nullable, so callers must handle null; setCompoundDrawables treats null as no
     * drawable in that slot.
     */
    fun loadIcon(context: Context, sizeInPixels: Int): Drawable? =
        getSizedDrawable(context, icon, sizeInPixels)

    /**
     * Resolves the name id in the given context's configuration, so the label follows that
     * context's locale. An id missing from the resources makes getString throw
     * Resources.NotFoundException.
     */
    fun getStringLabel(context: Context): String = context.getString(name)

    /**
     * Holds the catalogue as a single list that is built once and shared by every adapter
     * instance.
     */
    companion object {

        // List order is display order, because the adapter binds row n to ALL[n]. Type codes are
        // not contiguous: 8 and 9 are absent. A type therefore cannot serve as an index. Type 10,
        // for example, sits at index 7, so any lookup by type must search the list. Adding an
        // entry changes the row count and, if it is inserted mid-list, shifts every row after it.
        // Removing or renumbering an entry changes what a previously reported type code matches.
        val ALL: List<CognitiveDistortion> = listOf(
            CognitiveDistortion(
                type = 1,
                name = R.string.cd_all_or_nothing_name,
                shortDescription = R.string.cd_all_or_nothing_short_description,
                shortExampleQuote = R.string.cd_all_or_nothing_short_example_quote,
                longDescription = R.string.cd_all_or_nothing_long_description,
                icon = R.drawable.ic_cd_all_or_nothing_52dp,
                iconBackgroundColor = R.color.pastel_grey
            ),
            CognitiveDistortion(
                type = 2,
                name = R.string.cd_overgeneralizing_name,
                shortDescription = R.string.cd_overgeneralizing_short_description,
                shortExampleQuote = R.string.cd_overgeneralizing_short_example_quote,
                longDescription = R.string.cd_overgeneralizing_long_description,
                icon = R.drawable.ic_cd_overgeneralizing_52dp,
                iconBackgroundColor = R.color.pastel_blue
            ),
            CognitiveDistortion(
                type = 3,
                name = R.string.cd_negative_mental_filter_name,
                shortDescription = R.string.cd_negative_mental_filter_short_description,
                shortExampleQuote = R.string.cd_negative_mental_filter_short_example_quote,
                longDescription = R.string.cd_negative_mental_filter_long_description,
                icon = R.drawable.ic_cd_negative_filter_52dp,
                iconBackgroundColor = R.color.pastel_green
            ),
            CognitiveDistortion(
                type = 4,
                name = R.string.cd_disqualifying_positives_name,
                shortDescription = R.string.cd_disqualifying_positives_short_description,
                shortExampleQuote = R.string.cd_disqualifying_positives_short_example_quote,
                longDescription = R.string.cd_disqualifying_positives_long_description,
                icon = R.drawable.ic_cd_disqualifying_positives_52dp,
                iconBackgroundColor = R.color.pastel_red
            ),
            CognitiveDistortion(
                type = 5,
                name = R.string.cd_mind_reading_name,
                shortDescription = R.string.cd_mind_reading_short_description,
                shortExampleQuote = R.string.cd_mind_reading_short_example_quote,
                longDescription = R.string.cd_mind_reading_long_description,
                icon = R.drawable.ic_cd_mind_reading_52dp,
                iconBackgroundColor = R.color.pastel_sky_blue
            ),
            CognitiveDistortion(
                type = 6,
                name = R.string.cd_fortune_telling_name,
                shortDescription = R.string.cd_fortune_telling_short_description,
                shortExampleQuote = R.string.cd_fortune_telling_short_example_quote,
                longDescription = R.string.cd_fortune_telling_long_description,
                icon = R.drawable.ic_cd_fortune_telling_52dp,
                iconBackgroundColor = R.color.pastel_yellow
            ),
            CognitiveDistortion(
                type = 7,
                name = R.string.cd_catastrophizing_name,
                shortDescription = R.string.cd_catastrophizing_short_description,
                shortExampleQuote = R.string.cd_catastrophizing_short_example_quote,
                longDescription = R.string.cd_catastrophizing_long_description,
                icon = R.drawable.ic_cd_catastrophizing_52dp,
                iconBackgroundColor = R.color.pastel_orange
            ),
            CognitiveDistortion(
                type = 10,
                name = R.string.cd_emotional_reasoning_name,
                shortDescription = R.string.cd_emotional_reasoning_short_description,
                shortExampleQuote = R.string.cd_emotional_reasoning_short_example_quote,
                longDescription = R.string.cd_emotional_reasoning_long_description,
                icon = R.drawable.ic_cd_emotional_reasoning_52dp,
                iconBackgroundColor = R.color.pastel_aqua_green
            ),
            CognitiveDistortion(
                type = 11,
                name = R.string.cd_should_statements_name,
                shortDescription = R.string.cd_should_statements_short_description,
                shortExampleQuote = R.string.cd_should_statements_short_example_quote,
                longDescription = R.string.cd_should_statements_long_description,
                icon = R.drawable.ic_cd_should_statements_52dp,
                iconBackgroundColor = R.color.pastel_brown
            ),
            CognitiveDistortion(
                type = 12,
                name = R.string.cd_blaming_name,
                shortDescription = R.string.cd_blaming_short_description,
                shortExampleQuote = R.string.cd_blaming_short_example_quote,
                longDescription = R.string.cd_blaming_long_description,
                icon = R.drawable.ic_cd_blaming_52dp,
                iconBackgroundColor = R.color.pastel_purple
            ),
            CognitiveDistortion(
                type = 13,
                name = R.string.cd_mislabeling_name,
                shortDescription = R.string.cd_mislabeling_short_description,
                shortExampleQuote = R.string.cd_mislabeling_short_example_quote,
                longDescription = R.string.cd_mislabeling_long_description,
                icon = R.drawable.ic_cd_mislabeling_52dp,
                iconBackgroundColor = R.color.pastel_pink
            ),
            CognitiveDistortion(
                type = 14,
                name = R.string.cd_personalization_name,
                shortDescription = R.string.cd_personalization_short_description,
                shortExampleQuote = R.string.cd_personalization_short_example_quote,
                longDescription = R.string.cd_personalization_long_description,
                icon = R.drawable.ic_cd_personalization_52dp,
                iconBackgroundColor = R.color.pastel_peach
            )
        )
    }
}
