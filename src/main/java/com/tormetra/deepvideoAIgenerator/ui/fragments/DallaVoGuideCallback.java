package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.libaiperson.pop.PopDallaVoGuide;

/**
 * Declares no methods of its own and only supplies a PopDallaVoGuide.Callback instance.
 */
public final class DallaVoGuideCallback implements PopDallaVoGuide.Callback {
}
