/*
 * Builds the wheel from AppUtils' preset labels and colors. On a play it spins to a random slice
 * when the stored spin count is positive, or else shows the spins-over dialog. The spin is only
 * spent, and the coins only requested, in the rotate listener once the wheel stops, so a play that
 * never finishes costs nothing. The slice index the listener gets is 1-based, like the one passed
 * to spinToIndex.
 */
package com.valrinex.spintowin.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.valrinex.spintowin.CoinRewardActivity;
import com.valrinex.spintowin.R;
import com.valrinex.spintowin.customSupport.AppPrefs;
import com.valrinex.spintowin.customSupport.AppUtils;
import com.valrinex.spintowin.customSupport.CustomTextView;
import com.valrinex.spintowin.customSupport.LuckeyView.PielView;
import com.valrinex.spintowin.customSupport.LuckeyView.model.LuckyRoundItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The wheel game: each play spends one of the spins that MainActivity refills every hour and
 * credits the coins of the slice the wheel stops on. The host must be CoinRewardActivity.
 */
public class SpinWheelFragment extends BaseFragment {

    PielView wheelView;
    CustomTextView spinCountView;
    /**
     * Filled in onCreateView; its size sets the range of slices a play can target.
     */
    List<LuckyRoundItem> luckyItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_spin_wheel, container, false);

        wheelView = (PielView) view.findViewById(R.id.luckyWheel);
        // Label and color come from the same index, so colorValues must be at least as long as
        // presetValues.
        for (int i = 0; i < AppUtils.presetValues.length; i++) {
            LuckyRoundItem luckyItem = new LuckyRoundItem();
            luckyItem.label = AppUtils.presetValues[i];
            luckyItem.color = AppUtils.colorValues[i];
            luckyItems.add(luckyItem);
        }
        wheelView.setData(luckyItems);
        // Drawn once per view, from 15 to 24.
        wheelView.setRound(new Random().nextInt(10) + 15);

        spinCountView = (CustomTextView) view.findViewById(R.id.tvSpinCount);
        showSpinCount();

        view.findViewById(R.id.ivPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playClickAnimation(activity, v);
                // A count of zero or below opens the dialog instead of spinning.
                if (AppPrefs.getInstance().getInt("spinCount", 0) > 0) {
                    // spinToIndex counts slices from 1, so 1 to 12 reach every slice
                    wheelView.spinToIndex(new Random().nextInt(luckyItems.size()) + 1);
                } else {
                    showSpinOverDialog();
                }
            }
        });

        wheelView.setPieRotateListener(new PielView.OnRotateListener() {
            @Override
            public void onRotate(int index) {
                // Spends the spin, refreshes the label, then asks the host to credit the slice's
                // label parsed as a number; with index 3 the coins are presetValues[2].
                AppPrefs.getInstance().putInt("spinCount", AppPrefs.getInstance().getInt("spinCount", 0) - 1);
                showSpinCount();
                ((CoinRewardActivity) activity).rewardCoins("spin", Integer.parseInt(AppUtils.presetValues[index - 1]));
            }
        });
        return view;
    }

    private void showSpinCount() {
        // Reads the count fresh each time, so it reflects the decrement just made in onRotate.
        spinCountView.setText(getString(R.string.txt_spins_left) + " " + AppPrefs.getInstance().getInt("spinCount", 0));
    }

    /**
     * Both buttons only dismiss; the dialog can also be cancelled with Back, and its window
     * background is made transparent so the layout's own shape shows.
     */
    private void showSpinOverDialog() {
        final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_spin_over);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ((CustomTextView) dialog.findViewById(R.id.tvMainText)).setText(R.string.txt_spins_over);
        ((CustomTextView) dialog.findViewById(R.id.tvSubText)).setText(R.string.txt_come_back_later);

        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playClickAnimation(activity, v);
                dialog.dismiss();
            }
        };
        dialog.findViewById(R.id.ivBtnOk).setOnClickListener(closeListener);
        dialog.findViewById(R.id.ivBtnLater).setOnClickListener(closeListener);
        dialog.show();
    }

    @Override
    public void onAdReady() {
    }

    @Override
    public void onAdRewarded() {
    }
}
