/*
 * Shows the glasses list. onCreateView opens the database, queries the copos table, binds the
 * cursor to a GlassAdapter on the layout's list view and closes the connection. The cursor stays
 * open until onDestroyView. GlassAdapter is built like a DrinkListAdapter, but it fills each row
 * itself from the thumb, nome and descricao columns that getGlassList returns.
 */
package com.mirolix;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirolix.adapter.DrinkListAdapter;

public class GlassFragment extends Fragment {
	
	public static final String TAG = "tacas";
	private DrinkDataSource mDatabase;
	private Cursor mCursor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.activity_drink_list, null);
        // Get all Glasses from the DB
		mDatabase = new DrinkDataSource(getActivity());
        mDatabase.open();

        // Setup the Adapter and the ListView
        mCursor = mDatabase.getGlassList();
        GlassAdapter adapter = new GlassAdapter(getActivity(),
				mCursor,
				R.layout.simple_list_item);   
        ListView list = (ListView) view.findViewById(android.R.id.list);
		list.setAdapter(adapter);
        mDatabase.close();
        
        return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mCursor.close();
	}

    public class GlassAdapter extends DrinkListAdapter {

        public GlassAdapter(Context context, Cursor c,
                                   int resource) {
            super(context, c, resource);
        }

        /**
         * Reads columns by name, so it needs a cursor with thumb, nome and descricao, such as
         * getGlassList's; drink list cursors have no descricao.
         */
        @Override
        public void bindView(View view, Context context, Cursor c) {
            // THUMB
            ImageView thumb = (ImageView) view.findViewById(R.id.item_thumb);
            String strthumb = c.getString(c.getColumnIndex("thumb"));
            // Same rule as Drink.fromCursor: a null or empty name shows empty_drink, and any other
            // name is resolved to a drawable id in this package.
            if (strthumb == null || strthumb.equals("")) {
                // no thumb, we'll use the default one
                thumb.setImageResource(R.drawable.empty_drink);
            } else {
                // load the thumb from the resources
                thumb.setImageResource(context.getResources().getIdentifier(
                        strthumb, "drawable", context.getPackageName()));
            }

            // TITLE
            TextView nome = (TextView) view.findViewById(R.id.item_title);
            nome.setText(c.getString(c.getColumnIndex("nome")));

            // SUBTITLE
            TextView subtitle = (TextView) view
                    .findViewById(R.id.item_subtitle);
            // If the row layout has no subtitle view, the description is skipped instead of
            // failing.
            if (subtitle != null) {
                subtitle.setText(c.getString(c.getColumnIndex("descricao")));
            }

        }

    }
}
