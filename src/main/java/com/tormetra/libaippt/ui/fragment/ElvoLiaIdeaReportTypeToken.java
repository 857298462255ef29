package com.tormetra.libaippt.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.tormetra.libaippt.entities.ElvoLiaIdeaReportEntity;

/**
 * Gson type token that lets onReportResult parse an ElvoLiaIdeaReportEntity.
 */
class ElvoLiaIdeaReportTypeToken extends TypeToken<ElvoLiaIdeaReportEntity> {
}
