/*
 * Observes a string response for the tab list, turns it into tab names and builds the activity's
 * TabLayout from them. A response that is not normal is ignored. Otherwise the result is parsed
 * into a list of strings and stored on the activity, and each name becomes a custom tab view, with
 * the first one styled as selected. A selection listener is then attached, and models for tab 0
 * are loaded.
 */
package com.tormetra.libaiwishhappy.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.tormetra.libaiwishhappy.R;
import com.tormetra.baselib.entities.ResponseDataEntity;
import com.tormetra.baselib.utils.ResponseParser;

import java.lang.reflect.Type;
import java.util.List;

import json.JsonParser;

public final class WishTabDataCallback implements Observer {

    public final AiMineCalsaRixModelActivity activity;

	public WishTabDataCallback(AiMineCalsaRixModelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChanged(Object data) {

		final String response = (String) data;
		AiMineCalsaRixModelActivity activity = this.activity;
		ResponseDataEntity responseModel = ResponseParser.parseResponse(response, false);
		if (responseModel.isNormal) {
			java.lang.reflect.Type type = new StringListTypeToken()
					.getType();
			List<String> tabData = (List<String>) new JsonParser().fromJson(responseModel.result, type);

			// A null or empty list leaves the tab names, the tabs and the model list untouched.
			if (tabData == null || tabData.size() == 0) {
				return;
			}

			activity.tabNames = tabData;
			LayoutInflater inflater = activity.getLayoutInflater();

			for (int i = 0; i < activity.tabNames.size(); i++) {
				String tabName = activity.tabNames.get(i);
				View tabView = inflater.inflate(R.layout.tab_item_wish_happy_model_type_layout, activity.tabLayout, false);
				TextView tabTitle = tabView.findViewById(R.id.tv_tab_name);
				tabTitle.setText(tabName);
				TabLayout.Tab tab = activity.tabLayout.newTab();
				tab.setCustomView(tabView);
				activity.tabLayout.addTab(tab);
				// Only the first tab gets the selected look here, which matches the
				// loadModelsForTab(0) call below.
				if (i == 0) {
					tabTitle.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#363535")));
					tabTitle.setTextColor(activity.getColor(R.color.color_F6F6F6));
				}
			}

			// The listener is attached only after every tab is added, so TabLayout's automatic
			// selection of the first added tab does not reach it.
			activity.tabLayout.addOnTabSelectedListener(
					new AiMineTabSelectedListener(activity));

			activity.loadModelsForTab(0);
		}
	}

}
