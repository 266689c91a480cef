/*
 * Describes coping strategies as a numeric type plus string resource ids for a short description
 * and a leading text, with an optional set of associated distortion ids. The companion holds a
 * fixed catalogue of ten strategies. Equality, hashing and toString are written out by hand, and
 * each covers the same four constructor fields that a data class would use.
 */
package app.drarodor

import com.melnetec.thoughteditor.R

/**
 * type identifies a strategy but is not its position. STRATEGIES lists 9 before 8, so look
 * strategies up by type rather than by index. Every catalogue entry passes null for
 * associatedCognitiveDistortions.
 */
data class CopingStrategy(val type: Int, val shortDescription: Int, val leadingText: Int, val associatedCognitiveDistortions: Set<Int>?) {

    /**
     * Two strategies are equal only when all four fields match. The distortion sets compare by set
     * equality, and two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CopingStrategy) return false

        if (type != other.type) return false
        if (shortDescription != other.shortDescription) return false
        if (leadingText != other.leadingText) return false
        if (associatedCognitiveDistortions != other.associatedCognitiveDistortions) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type
        result = 31 * result + shortDescription
        result = 31 * result + leadingText
        // A null set contributes 0. For type 1 with resource ids a and b and no set, the hash is
        // ((31 + a) * 31 + b) * 31.
        result = 31 * result + (associatedCognitiveDistortions?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints all four fields, with resource ids shown as raw integers rather than the text they
     * point to.
     */
    override fun toString(): String {
        return "CopingStrategy(type=$type, shortDescription=$shortDescription, leadingText=$leadingText, associatedCognitiveDistortions=$associatedCognitiveDistortions)"
    }

    companion object {

        /**
         * List order is the order callers receive. The entries with types 8 and 9 sit swapped
         * relative to numeric order.
         */
        val STRATEGIES = listOf(
            CopingStrategy(
                type = 1,
                shortDescription = R.string.coping_strategy_examine_the_evidence,
                leadingText = R.string.coping_strategy_examine_the_evidence_lead,
                associatedCognitiveDistortions = null
            ),
            CopingStrategy(
                type = 2,
                shortDescription = R.string.coping_strategy_double_standard,
                leadingText = R.string.coping_strategy_double_standard_lead,
                associatedCognitiveDistortions = null
            ),

            CopingStrategy(
                type = 3,
                shortDescription = R.string.coping_strategy_poll_people,
                leadingText = R.string.coping_strategy_poll_people_lead,
                associatedCognitiveDistortions = null
            ),

            CopingStrategy(
                type = 4,
                shortDescription = R.string.coping_strategy_silver_lining,
                leadingText = R.string.coping_strategy_silver_lining_lead,
                associatedCognitiveDistortions = null
            ),

            CopingStrategy(
                type = 5,
                shortDescription = R.string.coping_strategy_cost_benefit_analysis,
                leadingText = R.string.coping_strategy_cost_benefit_analysis_lead,
                associatedCognitiveDistortions = null
            ),

            CopingStrategy(
                type = 6,
                shortDescription = R.string.coping_strategy_loaded_language,
                leadingText = R.string.coping_strategy_loaded_language_lead,
                associatedCognitiveDistortions = null
            ),

            CopingStrategy(
                type = 7,
                shortDescription = R.string.coping_strategy_look_at_your_past,
                leadingText = R.string.coping_strategy_look_at_your_past_lead,
                associatedCognitiveDistortions = null
            ),

            CopingStrategy(
                type = 9,
                shortDescription = R.string.coping_strategy_most_important_thing,
                leadingText = R.string.coping_strategy_most_important_thing_lead,
                associatedCognitiveDistortions = null
            ),

            CopingStrategy(
                type = 8,
                shortDescription = R.string.coping_strategy_matter_test,
                leadingText = R.string.coping_strategy_matter_test_lead,
                associatedCognitiveDistortions = null
            ),

            CopingStrategy(
                type = 10,
                shortDescription = R.string.coping_strategy_nicer_narrative,
                leadingText = R.string.coping_strategy_nicer_narrative_lead,
                associatedCognitiveDistortions = null
            )
        )
    }
}
