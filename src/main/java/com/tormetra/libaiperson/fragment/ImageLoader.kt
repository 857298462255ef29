package com.tormetra.libaiperson.fragment

import android.content.DialogInterface

/**
 * The AI copywriting dialog was closed: the page lets go of it (the next tap makes a new one).
 */
class ImageLoader internal constructor(private val fragment: DallaVoMakeFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        fragment.menuPopup = null
    }
}
