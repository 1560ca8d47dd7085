/*
 * A text view whose typeface is loaded from a font file under assets/fonts, named by the first
 * attribute of the CustomTextView styleable in XML; hobostd.otf is used when that attribute is
 * absent. A view built in code with no attributes keeps the typeface AppCompatTextView gives it.
 */
package com.valrinex.spintowin.customSupport;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomTextView extends AppCompatTextView {
    public CustomTextView(Context context) {
        super(context);
        applyAttributes((AttributeSet) null);
    }

    public CustomTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyAttributes(attributeSet);
    }

    public CustomTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        applyAttributes(attributeSet);
    }

    private void applyAttributes(AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, com.valrinex.spintowin.R.styleable.CustomTextView);
            // Index 0 is the first attribute declared in the CustomTextView styleable; its value
            // is a file name relative to assets/fonts.
            String string = obtainStyledAttributes.getString(0);
            setTypeface(string != null ? Typeface.createFromAsset(getContext().getAssets(), "fonts/" + string) : defaultTypeface(getContext(), 100));
            // The typed array is recycled once the font has been read.
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * Loads hobostd.otf from assets/fonts on every call.
     */
    public static Typeface defaultTypeface(Context context, int i) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/hobostd.otf");
    }
}
