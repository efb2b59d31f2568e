/*
 * Shows the contact details (mobile number, email and address) from the settings that
 * Helper.getSettings reads through SharedPreferenceUtil. Views are looked up in onCreateView and
 * filled in onViewCreated, once they exist.
 */
package com.project.verbosetech.busdriverapp.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.project.verbosetech.busdriverapp.R;
import com.project.verbosetech.busdriverapp.helper.Helper;
import com.project.verbosetech.busdriverapp.helper.SharedPreferenceUtil;
import com.project.verbosetech.busdriverapp.model.SettingResponse;

public class ContactFragment extends Fragment {
    private TextView contact;
    private TextView mail, address;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contactus, container, false);
        contact = view.findViewById(R.id.contact2);
        mail = view.findViewById(R.id.mail);
        address = view.findViewById(R.id.address);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SettingResponse settings = Helper.getSettings(new SharedPreferenceUtil(getContext()));
        // With no settings object the fields keep the text from the layout.
        if (settings != null) {
            contact.setText(settings.getMobile_number());
            mail.setText(settings.getEmail());
            address.setText(settings.getAddress());
        }
    }
}
