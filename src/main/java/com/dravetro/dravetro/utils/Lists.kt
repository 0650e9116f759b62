package com.dravetro.dravetro.utils

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.dravetro.dravetro.R

/** Shows [adapter] as a vertical list in this layout's R.id.recyclerView. */
fun View.showList(adapter: RecyclerView.Adapter<*>) {
    findViewById<RecyclerView>(R.id.recyclerView).apply {
        layoutManager = LinearLayoutManager(context)
        this.adapter = adapter
    }
}
