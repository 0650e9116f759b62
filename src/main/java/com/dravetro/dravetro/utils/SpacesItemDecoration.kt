package com.dravetro.dravetro.utils

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/** Keeps [space] pixels around every item of a list or grid. */
class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(space, space, space, space)
    }
}
