/*
 * Turns each row of a database cursor into a list item inflated from the layout resource given to
 * the constructor. newView only inflates the layout; bindView fills it from the row's columns
 * "nome", "ingredientes", "thumb", "categoria" and "nivel".
 */
package com.mirolix.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirolix.R;

public class DrinkListAdapter extends CursorAdapter{

    private LayoutInflater mLayoutInflater;
    private int mResourceView;

    public DrinkListAdapter(Context context, Cursor c, int resource) {
        // Passing false turns off autoRequery, so the adapter does not requery the cursor on its
        // own when its data changes.
        super(context, c, false);
        mLayoutInflater = LayoutInflater.from(context);
        mResourceView = resource;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return mLayoutInflater.inflate(mResourceView, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor c) {
        TextView nome = (TextView) view.findViewById(R.id.item_title);
        nome.setText(c.getString(c.getColumnIndex("nome")));

        TextView ingredients = (TextView) view.findViewById(R.id.item_ingredients);
        // The ingredients, category and level views are optional, so one adapter can serve several
        // item layouts; the title and thumbnail views must be present.
        if(ingredients != null)
            ingredients.setText(c.getString(c.getColumnIndex("ingredientes")));

        ImageView thumb = (ImageView) view.findViewById(R.id.item_thumb);

        String strthumb = c.getString(c.getColumnIndex("thumb"));

        // A null or empty "thumb" shows empty_drink; otherwise the text is looked up as a drawable
        // resource name in the app's package.
        thumb.setImageResource((strthumb != null && !strthumb.equals(""))
                ? context.getResources().getIdentifier(strthumb, "drawable", context.getPackageName())
                : R.drawable.empty_drink);

        TextView category = (TextView) view.findViewById(R.id.item_category);
        if(category != null){
            String[] catList = context.getResources().getStringArray(R.array.categorias);
            int cat = c.getInt(c.getColumnIndex("categoria"));
            // "categoria" is used directly as a 0-based index into the categorias array.
            category.setText(catList[cat]);
        }
        TextView level = (TextView) view.findViewById(R.id.item_nivel);
        if(level != null){
            String[] nList = context.getResources().getStringArray(R.array.niveis);
            int nivel = c.getInt(c.getColumnIndex("nivel"));
            // "nivel" is stored 1-based, so nivel 1 shows niveis[0] and nivel 3 shows niveis[2].
            level.setText(nList[nivel - 1]);
        }
    }
}
