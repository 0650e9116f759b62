/*
 * Holds a server base address and a recordings folder path.
 */
package com.dravetro.dravetro.utils

import android.os.Environment

object Constants {

    val BASE_URL="http://media.example:8000/"

    /**
     * Computed once, when the object is first used.
     */
    val BASE_PATH = Environment.getExternalStorageDirectory().getPath() + "/LTRecordings/"

}
