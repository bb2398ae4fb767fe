/*
 * Shows the liqueur list from the licor table in the same steps as the glasses list. onCreateView
 * opens the database, queries getLicorList, attaches a LicorAdapter to the list view and closes
 * the connection, and onDestroyView closes the cursor. LicorAdapter fills each row from the thumb,
 * nome and descricao columns.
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

/**
 * Fragment para Lista de Licores
 */
public class LicorFragment extends Fragment {

	public static final String TAG = "licor";
	private DrinkDataSource mDatabase;
	/**
	 * Held beyond onCreateView so onDestroyView can close it; each new view gets a new cursor.
	 */
	private Cursor mCursor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.activity_drink_list, null);

        // Get all Licores from the DB
		mDatabase = new DrinkDataSource(getActivity());
        mDatabase.open();
        
        

        // Setup the Adapter and the ListView
        mCursor = mDatabase.getLicorList();
        // simple_list_item is the row layout; bindView looks up item_thumb, item_title and
        // item_subtitle inside it.
        LicorAdapter adapter = new LicorAdapter(getActivity(),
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

    public class LicorAdapter extends DrinkListAdapter {

        public LicorAdapter(Context context, Cursor c,
                                   int resource) {
            super(context, c, resource);
        }

        /**
         * licor rows carry descricao, which this binding shows as the subtitle; a null or empty
         * thumb falls back to empty_drink.
         */
        @Override
        public void bindView(View view, Context context, Cursor c) {

            // THUMB
            ImageView thumb = (ImageView) view.findViewById(R.id.item_thumb);
            String strthumb = c.getString(c.getColumnIndex("thumb"));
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
            // A layout without the subtitle view simply leaves out the description.
            if (subtitle != null) {
                subtitle.setText(c.getString(c.getColumnIndex("descricao")));
            }

        }

    }

}
