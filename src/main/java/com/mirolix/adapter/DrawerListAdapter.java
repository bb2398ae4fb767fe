/*
 * Each string becomes one text row; the activated layout lets the row the list marks stand out.
 */
package com.mirolix.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The drawer's rows, one per item of R.array.drawer_itens.
 */
public class DrawerListAdapter extends ArrayAdapter<String> {

    public DrawerListAdapter(Context context, String[] items) {
        super(context, android.R.layout.simple_list_item_activated_1, items);
    }
}
