/*
 * Shows the about screen: it inflates the layout, writes a fixed version label, and wires two
 * links that leave the app through intents. The contact link builds a mailto SENDTO intent with a
 * subject and device info, then wraps it in a chooser. The privacy link goes through onClick,
 * which opens a web page with ACTION_VIEW. The rewarded-ad hooks from BaseFragment are empty
 * because this screen never calls loadVideoAd.
 */
package com.valrinex.spintowin.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrinex.spintowin.R;
import com.valrinex.spintowin.customSupport.AppUtils;
import com.valrinex.spintowin.customSupport.CustomTextView;

public class AboutUsFragment extends BaseFragment implements View.OnClickListener {

    public AboutUsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.frag_about_us, container, false);

        rootView.findViewById(R.id.tvPrivacyPolicy).setOnClickListener(this);
        CustomTextView tvVesion = (CustomTextView) rootView.findViewById(R.id.tvVersion);
        tvVesion.setText("v1.3");
        CustomTextView contactus = (CustomTextView) rootView.findViewById(R.id.contactus);
        contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // activity is set in BaseFragment.onAttach, so this click relies on the fragment
                // being attached; the mailto scheme limits matches to apps that handle email
                // addresses.
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", activity.getString(R.string.txt_editorlabs_email), null));
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                        getString(R.string.app_name) + " - " + getString(R.string.contact_us));
                // Device info comes first, followed by two line breaks that leave room for the
                // user's own message.
                sendIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.getDeviceInfo(activity) + "\n\n");
                startActivity(Intent.createChooser(sendIntent, "Send email..."));
            }
        });
        return rootView;
    }

    @Override
    public void onAdRewarded() {
        
    }

    @Override
    public void onAdReady() {
        
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvPrivacyPolicy) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://app-policy.example/privacy-policy.html"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no activity accepts the view intent, the catch clears the package and tries once
            // more; that retry is not wrapped, so a second ActivityNotFoundException propagates.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                intent.setPackage(null);
                startActivity(intent);
            }
        }
    }
}
