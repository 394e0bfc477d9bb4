/*
 * Shows a survey row titled with the send-response string, centered, and switches it between blue
 * and clickable when enabled and gray and not clickable when disabled.
 */
package com.apptentive.android.sdk.module.survey;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.on.star.wars.cool.tower.defense.game.R;

public class SurveySendView extends SurveyItemView {

    public SurveySendView(Context context) {
        super(context, null);
        setTitleText(context.getString(R.string.apptentive_survey_send_response));
        titleTextView.setTextColor(Color.BLUE);
        titleTextView.setGravity(Gravity.CENTER);
    }

    /**
     * Only the title color and clickability change here, and the view's own enabled state is not
     * passed to the superclass.
     */
    public void setEnabled(boolean enabled) {
        if (enabled) {
            titleTextView.setTextColor(Color.BLUE);
            setClickable(true);
        } else {
            titleTextView.setTextColor(Color.GRAY);
            setClickable(false);
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
    }
}
