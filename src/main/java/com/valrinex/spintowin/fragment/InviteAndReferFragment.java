/*
 * Shows the user's referral code and a referral reward message, and the invite button shares a
 * plain-text invitation through the system chooser. All values come from AppPrefs entries stored
 * elsewhere; nothing is fetched here.
 */
package com.valrinex.spintowin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrinex.spintowin.R;
import com.valrinex.spintowin.customSupport.AppPrefs;
import com.valrinex.spintowin.customSupport.AppUtils;
import com.valrinex.spintowin.customSupport.CustomTextView;

public class InviteAndReferFragment extends BaseFragment {

    @Override
    public void onAdReady() {
    }

    @Override
    public void onAdRewarded() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_invite_and_reffer, container, false);

        CustomTextView inviteCode = (CustomTextView) view.findViewById(R.id.tvInvitationCode);
        // Shows "-" when no referral code has been stored.
        inviteCode.setText(AppPrefs.getInstance().getString("userRefCode", "-"));

        // The text is message1, the reward count and message2, joined by spaces; for example, a
        // stored count of 50 gives "<message1> 50 <message2>", and a missing count shows 0.
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.refer_and_earn_message1));
        sb.append(" ");
        sb.append(AppPrefs.getInstance().getInt("referFriend", 0));
        sb.append(" ");
        sb.append(getString(R.string.refer_and_earn_message2));
        CustomTextView tvMessage = (CustomTextView) view.findViewById(R.id.tvMessage);
        tvMessage.setText(sb.toString());

        view.findViewById(R.id.ivInviteFriends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playClickAnimation(activity, v);

                String title = getString(R.string.app_name);
                String message = getString(R.string.txt_refer_earn_msg) + " " +
                        AppPrefs.getInstance().getInt("referFriend", 0) + "\n" +
                        getString(R.string.playstore_link);

                // The referral code goes on the last line, after the store link, so the recipient
                // gets the code along with the download link.
                message += "\n" + AppPrefs.getInstance().getString("userRefCode", "-");

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
                // createChooser makes the app-picker appear on every share, titled with the
                // share_via string.
                startActivity(Intent.createChooser(sharingIntent, getContext().getString(R.string.share_via)));
            }
        });
        return view;
    }
}
