package com.valrinex.spintowin.rating;

import com.valrinex.spintowin.R;

import java.lang.ref.Reference;

/**
 * Settings for the built-in rate dialog, owned by AdManager and passed to RateDialogBuilder.
 */
final class RateConfig {
	
	/** Whether to show or not the default dialog. */
    private boolean enabled = true;

    private boolean showClose = true;

    private boolean showRateUs = true;
    
    /** Show option to report problem with app. */
    private boolean showReport = false;

    /** The store opened by the rate button. */
    private StoreType storeType = StoreType.GOOGLEPLAY;

    /** The default dialog title resource id. */
    private int appNameResId = R.string.app_name;

    /** The default dialog message resource id. */
    private int messageResId = R.string.rate_dialog_message;

    /** The ok button text resource id. */
    private int okResId = R.string.rate_dialog_ok;

    /** The cancel button text resource id. */
    private int cancelResId = R.string.rate_dialog_cancel;

    /** The no button text resource id. */
    private int noResId = R.string.rate_dialog_no;

    /** The custom title string. */
    private String customTitle = null;

    /** The custom message string. */
    private String customMessage = null;

    /** The ok button text string. */
    private String customOk = null;

    /** The cancel button text string. */
    private String customCancel = null;

    /** The no button text string. */
    private String customNo = null;

    /** The custom listener. */
    private Reference<RateListener> listener;

    /**
     * Returns our store type.
     * @return enum
     */
    public StoreType getStoreType() {return this.storeType;}

    /**
     * Enables disables the default dialog info.
     * @param isEnabled whether the default dialog shows or not
     */
    public void setEnabled(final boolean isEnabled) {
        // Stores the flag only.
        this.enabled = isEnabled;
    }

    /**
     * Returns the listener attached to the dialog buttons.
     * @return the listener
     */
    public RateListener getListener() {
        // The listener is held through a Reference, so this can return null after the referent is
        // cleared, even once set.
        return (listener != null) ? listener.get() : null;
    }
}
