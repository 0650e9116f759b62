package com.dravetro.dravetro.dialog

import android.support.v4.app.DialogFragment

/** The settings and file dialogs. */
open class BaseDialogFragment : DialogFragment()
