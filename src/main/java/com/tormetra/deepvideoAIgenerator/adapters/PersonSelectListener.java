package com.tormetra.deepvideoAIgenerator.adapters;

import com.tormetra.baselib.entities.ExtractPersonEntity;

/**
 * Pairs the person list adapter with one person entry, so picking a character in that person's
 * row writes the choice into the entry.
 */
public final class PersonSelectListener implements CharacterAdapter.CharacterListener {

    public final ExtractPersonEntity.ResultBean.PeopleListBean bean;

    public final InspirationListAdapter adapter;

    public PersonSelectListener(InspirationListAdapter adapter, ExtractPersonEntity.ResultBean.PeopleListBean peopleListBean) {
        this.adapter = adapter;
        this.bean = peopleListBean;
    }
}
