/*
 * Builds the custom rate-us dialog that AdManager.showDialog displays, wiring its three image
 * buttons to rating preferences and outside intents. Closing the dialog or reporting a problem
 * stamps a reminder date through RatePreferences, so the dialog can return after the reminder
 * interval. Rating opens a store and clears the agree flag, which makes shouldShowRateDialog false
 * from then on. The dialog is not cancelable, so these buttons are its way out.
 */
package com.valrinex.spintowin.rating;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;

import com.valrinex.spintowin.R;
import com.valrinex.spintowin.customSupport.AppUtils;

final class RateDialogBuilder {

    /**
     * Builds our rate dialog.
     * @param context context
     * @param rateConfig the configuration stuff
     * @return the rate dialog
     */
    static Dialog buildRateDialog(final Context context, final RateConfig rateConfig) {
        rateConfig.getListener();
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_rate_us);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.findViewById(R.id.ivBtnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.playClickAnimation(context, view);
                // Stamping the reminder date restarts the interval that AdManager.isReminderDue
                // measures.
                RatePreferences.setReminderDate(context);
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.ivReportPro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppUtils.playClickAnimation(context, view);
                RatePreferences.setReminderDate(context);
                // The dialog is dismissed before the chooser starts; the mail intent is launched
                // from the context passed in, which showDialog supplies as an activity.
                dialog.dismiss();

                Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", context.getString(R.string.txt_editorlabs_email), null));
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                        context.getString(R.string.app_name) + " - " + context.getString(R.string.report));
                sendIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.getDeviceInfo(context) + "\n\n");
                context.startActivity(Intent.createChooser(sendIntent, "Send email..."));
            }
        });

        dialog.findViewById(R.id.ivBtnRateUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.playClickAnimation(context, view);
                dialog.dismiss();
                // The store comes from RateConfig, which defaults to GOOGLEPLAY; any other value
                // takes the Amazon intent.
                Intent intent = rateConfig.getStoreType() == StoreType.GOOGLEPLAY ? StoreIntents.forGooglePlay(context) :
                        StoreIntents.forAmazon(context);
                context.startActivity(intent);
                // The flag is cleared only after startActivity returns, so if starting the store
                // throws, the flag stays set and the dialog can show again.
                RatePreferences.setAgreeShowDialog(context, false);
            }
        });
        return dialog;
    }
}
