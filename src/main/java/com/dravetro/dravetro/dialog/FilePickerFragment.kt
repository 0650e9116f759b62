/*
 * Shows Constants.BASE_PATH's files in a dialog list. FilePickerItemInjector receives this
 * fragment, so row code can reach selectedItem. Play reads selectedItem and starts
 * VodPlayerActivity with the file's path and name; Close dismisses.
 */
package com.dravetro.dravetro.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.dravetro.dravetro.R
import com.dravetro.dravetro.activity.VodPlayerActivity
import com.dravetro.dravetro.utils.Constants
import com.dravetro.dravetro.utils.showList

import java.io.File

import net.idik.lib.slimadapter.SlimAdapter

/**
 * Lists the files of the recordings folder; Play opens the selected one in the player.
 */
class FilePickerFragment : BaseDialogFragment() {
    var selectedItem: File? = null
    val adapter: SlimAdapter = SlimAdapter.create().register<File>(R.layout.file_item, FilePickerItemInjector(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_file_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.showList(adapter)
        // listFiles returns null when the folder is missing or unreadable. The files are read
        // once, when the view is created, and sorted by path.
        adapter.updateData(File(Constants.BASE_PATH).listFiles()?.sorted())
        view.findViewById<Button>(R.id.btnClose).setOnClickListener { dismiss() }
        view.findViewById<Button>(R.id.btnPlay).setOnClickListener {
            // Play does nothing until a file is selected. The absolute path and file name travel
            // as the plain path and title extras.
            selectedItem?.let {
                startActivity(Intent(context, VodPlayerActivity::class.java).putExtra("path", it.absolutePath).putExtra("title", it.name))
            }
        }
    }
}
