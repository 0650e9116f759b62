/*
 * Dialog for choosing the EPG timeshift: it fills a spinner from a string-array resource,
 * preselects the value stored in Prefs, and on save writes the chosen entry back as a string
 * before dismissing. Close dismisses without saving.
 */
package com.dravetro.dravetro.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner

import com.dravetro.dravetro.R
import com.dravetro.dravetro.utils.Prefs

class FragmentTimeshift : BaseDialogFragment() {

    /**
     * Lazy, so the resource array is read on first use, after the fragment is attached.
     */
    val array: Array<String> by lazy { resources.getStringArray(R.array.timeshift_array) }

    val prefs: Prefs by lazy { Prefs(context) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_timeshift, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Spinner>(R.id.spnTimeshift).adapter =  ArrayAdapter(context, R.layout.spinner_item, R.id.txtTitle, array)
        // Matching is by exact string equality, so the stored value must be spelled exactly like
        // an array entry; otherwise indexOf returns -1.
        val selectedIndex = array.indexOf(prefs.epgTimeshift)
        view.findViewById<Spinner>(R.id.spnTimeshift).setSelection(selectedIndex)

        view.findViewById<Button>(R.id.btnClose).setOnClickListener {
            dismiss()
        }

        view.findViewById<Button>(R.id.btnSave).setOnClickListener {
            val selected  = view.findViewById<Spinner>(R.id.spnTimeshift).selectedItem.toString()
            prefs.epgTimeshift = selected
            dismiss()
        }
    }
}
