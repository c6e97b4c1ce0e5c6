/*
 * Shows a fixed introduction screen; it only loads its layout and has no data or actions.
 */
package com.jalmetec.business.ui.activity.Personage;

import android.app.Activity;
import android.os.Bundle;

import com.jalmetec.business.R;

public class IntroducingActivity  extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introducing);
    }
}
