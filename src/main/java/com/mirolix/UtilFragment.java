/*
 * Lists the rows from DrinkDataSource.getUtilList, showing each row's thumb, nome and descricao
 * columns. The data source is opened only long enough to get the cursor and is closed before the
 * view is returned. The cursor stays with the adapter until onDestroyView closes it.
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

public class UtilFragment extends Fragment{
	
	public static final String TAG = "utensilios"; 
	private DrinkDataSource mDatabase;
	private Cursor mCursor;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.activity_drink_list, null);
		
		mDatabase = new DrinkDataSource(getActivity());
		mDatabase.open();
		
		// The cursor is kept in a field so that onDestroyView can close it.
		mCursor = mDatabase.getUtilList();
		UtilAdapter adapter = new UtilAdapter(getActivity(), mCursor, R.layout.simple_list_item);
		ListView list = (ListView)view.findViewById(android.R.id.list);
		list.setAdapter(adapter);
		
		mDatabase.close();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mCursor.close();
	}
	
	public class UtilAdapter extends DrinkListAdapter{

		public UtilAdapter(Context context, Cursor c, int layout) {
			super(context, c, layout);
		}

		@Override
		public void bindView(View view, Context context, Cursor c) {
			ImageView thumb = (ImageView) view.findViewById(R.id.item_thumb);
			String strthumb = c.getString(c.getColumnIndex("thumb"));
			// A non-empty thumb is resolved as a drawable by name in this package; a null or empty
			// thumb shows empty_drink.
			if(strthumb != null && !strthumb.equals("")){
				thumb.setImageResource(
						context.getResources().getIdentifier(
								strthumb, "drawable", context.getPackageName()));
			}else{
				thumb.setImageResource(R.drawable.empty_drink);
			}

			TextView nome = (TextView) view.findViewById(R.id.item_title);
			nome.setText(c.getString(c.getColumnIndex("nome")));
			
			TextView subtitle = (TextView) view.findViewById(R.id.item_subtitle);

			// Only layouts that contain item_subtitle get a description.
			if(subtitle != null){
				subtitle.setText(c.getString(c.getColumnIndex("descricao")));
			}
		}
	}
}
