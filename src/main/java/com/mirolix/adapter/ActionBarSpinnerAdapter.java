/*
 * The texts are read once, in the constructor, so item i is element i of the array.
 */
package com.mirolix.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The items of a string array for the action bar's list navigation; the position is the category.
 */
public class ActionBarSpinnerAdapter extends ArrayAdapter<CharSequence> {

    public ActionBarSpinnerAdapter(Context context, int arrayId) {
        super(context, android.R.layout.simple_spinner_item, context.getResources().getTextArray(arrayId));
        // Without this, the open drop-down reuses the compact closed-item layout.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
