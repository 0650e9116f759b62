/*
 * Binds each File to a picker row showing its name; clicking a row makes it the fragment's
 * selected file and redraws the list so the highlight follows the selection.
 */
package com.dravetro.dravetro.dialog

import android.view.View

import com.dravetro.dravetro.R

import java.io.File

import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

internal class FilePickerItemInjector(private val fragment: FilePickerFragment) : SlimInjector<File> {
    override fun onInject(data: File, injector: IViewInjector<*>) {
        injector
                .text(R.id.txtTitle, data.name)
                .clicked (R.id.file_item){
                    fragment.selectedItem = data
                    // Rebinding every row reruns the highlight block below, which restores the old
                    // row's background and colours the new one.
                    fragment.adapter.notifyDataSetChanged()
                }
                .with<View>(R.id.file_item) {
                    // highlight the currently selected file
                    if (fragment.selectedItem?.absolutePath == data.absolutePath) {
                        it.setBackgroundColor(fragment.resources.getColor(R.color.colorPrimary))
                    } else {
                        it.setBackgroundResource(R.drawable.spinner_bg)
                    }
                }
    }

}
