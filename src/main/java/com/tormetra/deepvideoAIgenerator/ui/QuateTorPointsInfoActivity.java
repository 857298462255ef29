/*
 * Connects a PointsInfoPresenter to this activity as its Contact.PointsInfoDataView. All lifecycle
 * hooks and onPointsInfoResult have empty bodies, so a result that arrives changes nothing on
 * screen.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.PointsInfoEntity;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.presenters.PointsInfoPresenter;

import java.util.List;

public class QuateTorPointsInfoActivity extends BaseBindActivity implements Contact.PointsInfoDataView {

    @Override
    public final void onRelease() {

    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initView() {

    }

    @Override
    public final BasePresenter createPresenter() {
        // The presenter receives this activity as its points-info view.
        return new PointsInfoPresenter(this);
    }

    @Override
    public final void onPointsInfoResult(int code, List<PointsInfoEntity> result, String errorMsg) {
    }

    @Override
    public final View createContentView() {
        // No content view is supplied; the base class receives null.
        return null;
    }
}
