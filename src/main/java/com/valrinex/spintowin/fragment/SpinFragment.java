/*
 * Runs the lucky-wheel screen. The user picks a number from a preset grid and starts a spin that
 * lands on a randomly chosen slice. When the wheel stops, its rotate listener compares the landed
 * label with the picked one. A match sends that label to the server as the coin amount; a miss
 * shows a try-again dialog that reopens the picker. The picked number exists only as the text of
 * selectedNumberView. A successful award updates the "coinHistoryList" and "userTotalCoins"
 * entries in AppPrefs, which the wallet screens read back.
 */
package com.valrinex.spintowin.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valrinex.spintowin.CoinRewardActivity;
import com.valrinex.spintowin.R;
import com.valrinex.spintowin.adapter.LuckyNumberAdapter;
import com.valrinex.spintowin.api.ApiCalls;
import com.valrinex.spintowin.customSupport.AppPrefs;
import com.valrinex.spintowin.customSupport.AppUtils;
import com.valrinex.spintowin.customSupport.CustomTextView;
import com.valrinex.spintowin.customSupport.LuckeyView.PielView;
import com.valrinex.spintowin.customSupport.LuckeyView.model.LuckyRoundItem;
import com.valrinex.spintowin.listener.ItemClickListener;
import com.valrinex.spintowin.model.CoinHistoryItem;
import com.valrinex.spintowin.model.CoinsResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class SpinFragment extends BaseFragment {

    PielView wheelView;
    /**
     * Slices are kept in the same order as AppUtils.presetValues, so a slice position maps
     * straight to a preset label.
     */
    List<LuckyRoundItem> luckyItems = new ArrayList<>();

    /**
     * Its text is the only record of the user's choice, and it is compared with the landed label
     * once the wheel stops.
     */
    CustomTextView selectedNumberView;
    /**
     * Holds the most recent spin-sound player. It is replaced on each spin and released by its
     * completion listener or in onDestroy.
     */
    MediaPlayer spinSound;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag_try_your_luck, container, false);

        wheelView = (PielView) view.findViewById(R.id.luckyWheel);
        luckyItems = new ArrayList<>();

        // Reads colorValues by the same index, so it must have at least as many entries as
        // presetValues.
        for (int i = 0; i < AppUtils.presetValues.length; i++) {
            LuckyRoundItem luckyItem = new LuckyRoundItem();
            luckyItem.label = AppUtils.presetValues[i];
            luckyItem.color = AppUtils.colorValues[i];

            luckyItems.add(luckyItem);
        }

        selectedNumberView = (CustomTextView) view.findViewById(R.id.tvSelectedLuckyNumber);
        ImageView upDownArrowImage = (ImageView) view.findViewById(R.id.img);
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.arrow_up_down);
        upDownArrowImage.startAnimation(anim);

        wheelView.setData(luckyItems);
        // The rotation count is chosen once per view creation, not once per spin.
        wheelView.setRound(randomRoundCount());

        view.findViewById(R.id.ivChooseLuckeyNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.playClickAnimation(getActivity(), view);
                showLuckyNumberDialog();
            }
        });

        view.findViewById(R.id.relSelectedLuckyNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLuckyNumberDialog();
            }
        });

        view.findViewById(R.id.ivPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppUtils.playClickAnimation(activity, view);

                // A text of "-" means no number has been picked yet, so the spin is refused with a
                // toast.
                if (selectedNumberView.getText().toString().equalsIgnoreCase("-")) {
                    AppUtils.showToast(activity, getString(R.string.please_select_your_lucky_number_and_try_your_luck));
                } else {
                    // Gives a 1-based slice index; the onRotate handler subtracts 1 to turn the
                    // landed index back into a preset position.
                    int index = pickRandomIndex();

                    // Sound is on when the preference has never been set.
                    if (AppPrefs.getInstance().getBoolean("appSoundOnOff", true)) {
                        playSpinSound();
                    }

                    // Runs even when playSpinSound fails, because that method catches its own
                    // exceptions.
                    wheelView.spinToIndex(index);
                }
            }
        });

        wheelView.setPieRotateListener(new PielView.OnRotateListener() {
            @Override
            public void onRotate(int index) {

                // Converts the wheel's 1-based index to an array position. Index 0 is clamped to 0
                // as well, so indexes 0 and 1 both read presetValues[0], and index 3 reads
                // presetValues[2].
                int itemIndex = (index - 1) == -1 ? 0 : index - 1;

                // A win is only a text match, ignoring case, between the landed label and the
                // picked number.
                if (selectedNumberView.getText().toString().equalsIgnoreCase(AppUtils.presetValues[itemIndex])) {
                    // The reward flow shows dialogs and refreshes the activity, so it is skipped
                    // when the host is gone or finishing.
                    if (activity != null && !activity.isFinishing()) {
                        // The landed label itself is sent as the coin amount.
                        requestSpin(AppUtils.presetValues[itemIndex]);
                    }
                } else {
                    // On any mismatch, the bad-luck dialog is shown, and its OK button reopens the
                    // picker.
                    showSpinOverDialog();
                }
            }
        });

        return view;
    }

    /**
     * Creates a fresh MediaPlayer for every spin and releases it when playback completes. Any
     * exception, including one caused by MediaPlayer.create returning null when loading fails, is
     * caught and printed.
     */
    public void playSpinSound() {
        try {
            spinSound = MediaPlayer.create(activity, R.raw.wheel_spin);
            spinSound.start();
            spinSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the preset values in a 4-column grid. Tapping one writes it into selectedNumberView
     * and closes the dialog.
     */
    private void showLuckyNumberDialog() {
        final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_pick_lucky_no);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Sizes the dialog to 90% of the display width; for example, 1080 px gives (int) 972.0 =
        // 972 px.
        int screenWidth = (int) (displayMetrics.widthPixels * 0.90f);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.linPickLuckyNumber).getLayoutParams();

        layoutParams.width = screenWidth;
        layoutParams.gravity = Gravity.CENTER;

        RecyclerView recyclerViewLuckyNumber = (RecyclerView) dialog.findViewById(R.id.recyclerLuckyNumber);
        recyclerViewLuckyNumber.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerViewLuckyNumber.setAdapter(new LuckyNumberAdapter(activity, AppUtils.presetValues, new ItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                selectedNumberView.setText(AppUtils.presetValues[position]);
                dialog.dismiss();
            }
        }));

        dialog.show();
    }

    /**
     * Reuses the spin-over layout for a loss by hiding the Later button and setting the bad-luck
     * and try-again texts. OK dismisses it and reopens the number picker so the user can choose
     * again.
     */
    private void showSpinOverDialog() {
        final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_spin_over);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int screenWidth = (int) (displayMetrics.widthPixels * 0.90f);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.linSpinOver).getLayoutParams();

        layoutParams.width = screenWidth;
        layoutParams.gravity = Gravity.CENTER;

        dialog.findViewById(R.id.ivBtnLater).setVisibility(View.GONE);
        ((CustomTextView) dialog.findViewById(R.id.tvSubText)).setText(R.string.txt_try_again);
        ((CustomTextView) dialog.findViewById(R.id.tvMainText)).setText(R.string.txt_bad_luck);

        // Reapplies the modified params so the 90% width and centering take effect on the
        // container.
        dialog.findViewById(R.id.linSpinOver).setLayoutParams(layoutParams);

        dialog.findViewById(R.id.ivBtnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playClickAnimation(activity, v);
                dialog.dismiss();
                showLuckyNumberDialog();
            }
        });
        dialog.show();
    }

    /**
     * Returns a value from 1 to luckyItems.size(); for example, with 8 slices nextInt(8) gives
     * 0..7 and the result is 1..8. nextInt throws IllegalArgumentException if the list is empty.
     */
    private int pickRandomIndex() {
        return new Random().nextInt(luckyItems.size()) + 1;
    }

    /**
     * nextInt(10) yields 0..9, so the wheel turns 15 to 24 rounds.
     */
    private int randomRoundCount() {
        return new Random().nextInt(10) + 15;
    }

    /**
     * Confirms a won spin by showing the amount as "+<coins> Coins"; for example, coins "50" shows
     * "+50 Coins".
     */
    private void showRewardDialog(String coins) {
        final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_reward_success);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int screenWidth = (int) (displayMetrics.widthPixels * 0.90f);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.relRewardDialog).getLayoutParams();

        layoutParams.width = screenWidth;
        layoutParams.gravity = Gravity.CENTER;

        dialog.findViewById(R.id.relRewardDialog).setLayoutParams(layoutParams);

        ((CustomTextView) dialog.findViewById(R.id.tvEarnedCoins)).setText("+" + coins + " Coins");

        dialog.findViewById(R.id.ivBtnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playClickAnimation(activity, v);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reports a won spin to the server with type "spin" and the label as the points. On success,
     * the server's total replaces the stored "userTotalCoins" and a local history entry is
     * appended. Otherwise the server's message is toasted.
     */
    private void requestSpin(final String coins) {

        // Without a network connection nothing is sent and only a toast is shown.
        if (ApiCalls.isNetworkAvailable(activity)) {

            //callwebService

            ApiCalls.addPoints(R.string.internet_connection_error_text, activity, coins, "spin", new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    System.out.println("jsonresponseOrder:" + throwable);
                    AppUtils.showToast(activity, responseString);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    System.out.println("jsonresponseOrder::" + response);

                    try {
                        // getBoolean throws JSONException if "success" is missing, and the catch
                        // below turns that into a message toast.
                        boolean success = response.getBoolean("success");
                        if (success) {

                            Gson gson = new Gson();
                            Type type = new TypeToken<CoinsResponse>() {
                            }.getType();

                            CoinsResponse coinsResponse = gson.fromJson(response.toString(), type);

                            // Appends to the locally cached history that WalletHistoryFragment
                            // reads; a missing list starts empty.
                            ArrayList<CoinHistoryItem> coinHistoryList = AppPrefs.getInstance().getItemList("coinHistoryList");
                            if (coinHistoryList == null) {
                                coinHistoryList = new ArrayList<>();
                            }

                            CoinHistoryItem item = new CoinHistoryItem();
                            item.setType("spin");
                            item.setPoints(coins);
                            item.setCreatedDateTime(AppUtils.currentTimestamp());
                            item.setEmail(AppPrefs.getInstance().getString("userEmail", ""));

                            coinHistoryList.add(item);

                            AppPrefs.getInstance().putItemList("coinHistoryList", coinHistoryList);
                            // Stores the server's total as a string, replacing any local count;
                            // WalletFragment later parses this value as a long.
                            AppPrefs.getInstance().putString("userTotalCoins", "" + coinsResponse.getData().getTotalCoins());
                            // The line after this casts the host to CoinRewardActivity, so a
                            // different host activity throws ClassCastException after the dialog
                            // is already shown.
                            showRewardDialog(coins);
                            ((CoinRewardActivity) activity).refreshCoinsView();
                        } else {

                            // An absent "errorcode" counts as 0 and falls to the default branch.
                            int errorCode = 0;
                            if (response.has("errorcode")) {
                                errorCode = response.getInt("errorcode");
                            }

                            // Code 101 opens the update dialog. Code 100 and any other code do
                            // nothing extra, and the server message is toasted in every case.
                            switch (errorCode) {
                                case 101:
                                    showUpdateDialog();
                                    break;
                                case 100:

                                    break;
                                default:

                                    break;
                            }
                            AppUtils.showToast(getActivity(), "" + response.getString("message"));

                        }
                    } catch (JSONException e) {
                        // When parsing fails, the server message is still tried; if "message" is
                        // missing too, the error is only printed.
                        try {
                            AppUtils.showToast(getActivity(), "" + response.getString("message"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                }
            });
        } else {
            AppUtils.showToast(activity, getString(R.string.internet_connection_error_text));
        }
    }

    @Override
    public void onAdReady() {
    }

    @Override
    public void onAdRewarded() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops and releases the last spin player only if it is still playing. Errors are printed
        // so that super.onDestroy always runs.
        try {
            if (spinSound != null && spinSound.isPlaying()) {
                spinSound.stop();
                spinSound.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

}
