// Stand-in for Apptentive's survey item view: Maven Central serves only apptentive-android 5.7.1,
// an AAR without this class. A plain view with a title line, holding the members SurveySendView
// uses.
package com.apptentive.android.sdk.module.survey;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SurveyItemView extends FrameLayout {

	protected TextView titleTextView;

	protected SurveyItemView(Context context, Object question) {
		super(context);
		titleTextView = new TextView(context);
		addView(titleTextView);
	}

	public void setTitleText(String text) {
		titleTextView.setText(text);
	}
}
