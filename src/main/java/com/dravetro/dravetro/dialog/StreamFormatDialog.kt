/*
 * Dialog for choosing the stream format with two radio buttons. It checks and focuses the button
 * for the stored format, makes focus move the check so navigating alone changes the choice, and on
 * save maps the checked button back to a format string in Prefs.
 */
package com.dravetro.dravetro.dialog

import android.os.Bundle
import android.support.v7.widget.AppCompatRadioButton
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioGroup

import com.dravetro.dravetro.R
import com.dravetro.dravetro.utils.Prefs

class StreamFormatDialog : BaseDialogFragment() {

    val prefs: Prefs by lazy { Prefs(context) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_stream_format, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // a focused radio button becomes the checked one
        view.findViewById<AppCompatRadioButton>(R.id.rbHls).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) (v as AppCompatRadioButton).isChecked = true
        }
        view.findViewById<AppCompatRadioButton>(R.id.rbTs).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) (v as AppCompatRadioButton).isChecked = true
        }

        // Any stored value other than the two known strings falls back to the ts button.
        when(prefs.streamFormat) {

            "m3u8" -> {
                view.findViewById<RadioGroup>(R.id.rgpStreamFormat).check(R.id.rbHls)
                // The focus listeners are attached above, before this request, so moving focus
                // here also fires them and check and focus stay on the same button.
                view.findViewById<AppCompatRadioButton>(R.id.rbHls).requestFocus()
            }
            "ts" -> {
                view.findViewById<RadioGroup>(R.id.rgpStreamFormat).check(R.id.rbTs)
                view.findViewById<AppCompatRadioButton>(R.id.rbTs).requestFocus()
            }
            else -> {
                view.findViewById<RadioGroup>(R.id.rgpStreamFormat).check(R.id.rbTs)
                view.findViewById<AppCompatRadioButton>(R.id.rbTs).requestFocus()
            }

        }

        view.findViewById<Button>(R.id.btnClose).setOnClickListener {
            dismiss()
        }

        view.findViewById<Button>(R.id.btnSave).setOnClickListener {
            val checkedId = view.findViewById<RadioGroup>(R.id.rgpStreamFormat).checkedRadioButtonId
            // Maps back to the same strings read above; if no button is checked,
            // checkedRadioButtonId is -1 and ts is saved.
            prefs.streamFormat = when(checkedId) {
                R.id.rbHls -> "m3u8"
                R.id.rbTs -> "ts"
                else -> "ts"
            }
            dismiss()
        }

    }
}
