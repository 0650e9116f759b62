/*
 * Checks that menu entries 6 and 7 list their categories with item counts, zero counts included,
 * as "name count" pairs joined by commas in the sample catalogue's order.
 */
package com.dravetro.dravetro

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoriesTest {
    @Test
    fun categoriesWithCounts() {
        for ((entry, counts) in listOf(6 to "Action 3, Drama 0", 7 to "Mystery 2, Comedy 0")) {
            val rows = home(entry).screen.rows()
            assertEquals(counts, rows.joinToString { it.text() + " " + it.text(R.id.txtCount) })
        }
    }
}
