/*
 * Empty listener type; RateConfig keeps one behind a Reference.
 */
package com.valrinex.spintowin.rating;

public interface RateListener {

}
