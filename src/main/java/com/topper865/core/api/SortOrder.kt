package com.topper865.core.api

enum class SortOrder {
    DEFAULT, A_TO_Z, Z_TO_A;

    /** DEFAULT keeps the panel's order; the others sort by name, ignoring case. */
    fun <T> sort(items: List<T>, name: (T) -> String): List<T> = when (this) {
        DEFAULT -> items
        A_TO_Z -> items.sortedBy { name(it).lowercase() }
        Z_TO_A -> items.sortedByDescending { name(it).lowercase() }
    }
}
