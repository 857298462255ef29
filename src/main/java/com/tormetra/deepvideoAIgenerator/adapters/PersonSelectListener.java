package com.tormetra.deepvideoAIgenerator.adapters;

import com.tormetra.baselib.entities.ExtractPersonEntity;

/**
 * Pairs the owning adapter with one person entry, so a history action can act on that person.
 */
public final class PersonSelectListener implements ImgVideoHistoryPresenter.HistoryActionListener {

    public final ExtractPersonEntity.ResultBean.PeopleListBean bean;

    public final CharacterGroupAdapter owner;

    public PersonSelectListener(CharacterGroupAdapter owner, ExtractPersonEntity.ResultBean.PeopleListBean peopleListBean) {
        this.owner = owner;
        this.bean = peopleListBean;
    }
}
