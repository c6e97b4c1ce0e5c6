/*
 * Shows an entry screen whose guide button opens LoginActivity and finishes the hosting activity,
 * so the user cannot navigate back to this screen.
 */
package com.jalmetec.business.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalmetec.business.R;
import com.jalmetec.business.ui.activity.LoginActivity;

public class EntryFragment extends Fragment{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates with no parent, so the layout's root layout parameters are not applied against
        // a container.
        View mView = inflater.inflate(R.layout.fragment_entry, null);

        ImageView guideButton = (ImageView) mView.findViewById(R.id.bt_guide);
        guideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                // Finishing the host activity removes it from the back stack once login starts.
                getActivity().finish();
            }
        });

        return mView;
    }
}
