/*
 * Spinner adapter for Season items. Both the closed spinner view and each dropdown row inflate a
 * new spinner_item layout on every call and set its txtTitle to the season's name.
 */
package com.dravetro.dravetro.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.dravetro.dravetro.R
import com.topper865.core.data.Season

class SeasonsAdapter(val factory: EpisodesSeasonsAdapterFactory, context: Context?, resource: Int): ArrayAdapter<Season>(context, resource) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return LayoutInflater.from(parent?.context)
                .inflate(R.layout.spinner_item, parent, false)
        .apply {
            findViewById<TextView>(R.id.txtTitle).apply {
                text = getItem(position).name
            }
        }
    }

    /**
     * Builds the same row as getView, so the open list and the closed spinner show the same
     * layout.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return LayoutInflater.from(parent?.context)
                .inflate(R.layout.spinner_item, parent, false)
        .apply {
            findViewById<TextView>(R.id.txtTitle).apply {
                text = getItem(position).name
            }
        }
    }
}
