/*
 * Checks, without Android, the comparators and the mapper that order exercises, and the converters
 * that read stored text back. Each case builds exercises by hand and traces a small list through
 * one helper.
 */
package app.drarodor

import app.data.converters.IntSetConverter
import app.data.model.ThoughtExercise
import app.time.DateParser
import app.time.DateTimeParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.time.LocalDateTime

/** The orderings and conversions that the editor's bubbles, carousel and stored rows rest on. */
class ExerciseOrderingTest {

    /**
     * Every exercise has type 1, so only the order, the parent and the modified time vary between
     * cases.
     */
    private fun exercise(id: Long, order: Int, parent: Long? = null, modified: String? = null) =
        ThoughtExercise(id = id, type = 1, order = order, parentThoughtExerciseId = parent,
            dateTimeModified = modified?.let { LocalDateTime.parse(it) })

    @Test
    fun bubblesPutTheHighestOrderFirstAndBreakTiesByTheHigherId() {
        val sorted = listOf(exercise(1, 2), exercise(2, 5), exercise(3, 2), exercise(4, 1))
            .sortedWith(TieBreakComparator(OrderDescComparator()))
        // Order 5 (id 2) comes first; the two order-2 rows put the higher id 3 before 1; order 1
        // (id 4) comes last.
        assertEquals(listOf(2L, 3L, 1L, 4L), sorted.map { it.id })
    }

    @Test
    fun theCarouselKeepsExercisesWithoutParentByAscendingOrder() {
        // Exercise 3 has a parent and is dropped; the rest sort by ascending order, so id 2 (order
        // 1) comes before id 1 (order 3).
        val carousel = UnlinkedExercisesMapper.apply(listOf(exercise(1, 3), exercise(2, 1), exercise(3, 2, parent = 1)))
        assertEquals(listOf(2L, 1L), carousel.value!!.map { it.id })
    }

    @Test
    fun theMostRecentlyModifiedExerciseComesFirstAndUntouchedOnesLast() {
        val sorted = listOf(exercise(1, 1), exercise(2, 2, modified = "2026-12-01T10:00"),
            exercise(3, 3, modified = "2026-12-02T09:00")).sortedWith(DescendingKeyComparator())
        assertEquals(listOf(3L, 2L, 1L), sorted.map { it.id })
    }

    @Test
    fun storedTextIsReadBackLeniently() {
        // Pieces that are not numbers are skipped; null gives an empty set, and badly formatted or
        // blank dates give null instead of throwing.
        assertEquals(setOf(1, 3), IntSetConverter.parseIntSet("1,x,3"))
        assertEquals(emptySet<Int>(), IntSetConverter.parseIntSet(null))
        assertEquals("1,3", IntSetConverter.joinIntSet(linkedSetOf(1, 3)))
        assertNull(DateParser.parseDate("12/01/2026"))
        assertNull(DateTimeParser.parseDateTime(""))
        assertEquals(LocalDateTime.parse("2026-12-01T10:15:30"), DateTimeParser.parseDateTime("2026-12-01T10:15:30"))
    }
}
