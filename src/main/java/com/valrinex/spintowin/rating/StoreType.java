/*
 * Selects which store RateDialogBuilder opens; RateConfig defaults to GOOGLEPLAY.
 */
package com.valrinex.spintowin.rating;

public enum StoreType {
    GOOGLEPLAY, AMAZON;                                      
}
