/*
 * Receives updated person text and posts a SwitchDispatchRunnable carrying the fragment, 10 and
 * the text to the fragment's UI handler. The work therefore runs on that handler's looper rather
 * than on the caller's thread.
 */
package com.tormetra.libaiperson.fragment

import com.tormetra.deepvideoAIgenerator.ui.fragments.SwitchDispatchRunnable

class PersonTextUpdateHandler internal constructor(private val fragment: DallaVoMakeFragment) :
    Function1<String?, Unit> {
    override fun invoke(txt: String?): Unit {
        fragment.uiHandler.post(SwitchDispatchRunnable(fragment, 10, txt))
    }
}
