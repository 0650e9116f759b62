/*
 * Renders categories in a spinner with one row layout for both the closed spinner and its
 * drop-down list, each row showing the category name. A new row is inflated for every position.
 */
package com.dravetro.dravetro.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.dravetro.dravetro.R
import com.topper865.core.data.Category

class CategorySpinnerAdapter(context: Context) : ArrayAdapter<Category>(context, R.layout.spinner_item) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // The layout is inflated from the parent's context, and parent is passed with attachToRoot
        // false so its layout params apply without adding the row yet.
        val inflater = LayoutInflater.from(parent?.context)
        val view = inflater.inflate(R.layout.spinner_item, parent, false)
        view?.let{
            // Only the closed spinner's row is made non-focusable; drop-down rows keep the
            // layout's own focus setting.
            it.isFocusable = false
            val title = it.findViewById<TextView>(R.id.txtTitle)
            title.text = getItem(position).categoryName
        }
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = LayoutInflater.from(parent?.context)
        val view = inflater.inflate(R.layout.spinner_item, parent, false)
        view?.let {
            val title = it.findViewById<TextView>(R.id.txtTitle)
            title.text = getItem(position).categoryName
        }
        return view
    }
}
