/*
 * Lists drinks picked by the arguments bundle. onAttach opens the connection, onCreate runs the
 * category or search query and wraps the cursor in a DrinkListAdapter, onActivityCreated closes
 * the connection, and onDestroy closes the cursor. A tap sends the ids of every listed row plus
 * the tapped position to DrinkViewer, which pages through them.
 */
package com.mirolix;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.mirolix.adapter.DrinkListAdapter;

public class DisplayDrinkListFragment extends ListFragment {

	private Cursor mCursor;
	private DrinkListAdapter mAdapter;
	private DrinkDataSource mDatabase;
	/**
	 * Category value that means no filter; it is also the default when the bundle has no
	 * "category" key.
	 */
	public static final int ALL_DRINKS = 0;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		mDatabase = new DrinkDataSource(activity);
		mDatabase.open();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		Bundle args = getArguments();
		// "show" picks the source: SHOW_CATEGORY lists by category, SHOW_SEARCH searches by
		// "query". Any other value leaves mCursor null.
		int show = args.getInt("show",ShowDrinkList.SHOW_CATEGORY);
		
		mCursor = null;
		
		if(show == ShowDrinkList.SHOW_CATEGORY){
			// ALL_DRINKS means every drink; any other value filters on categoria.
			int category = args.getInt("category",ALL_DRINKS);
			switch (category) {
			case ALL_DRINKS:
				mCursor = mDatabase.getAllDrinks();
				break;				
			default:
				mCursor = mDatabase.getListDrink(category);
				break;
			}
		}
		if(show == ShowDrinkList.SHOW_SEARCH){
			// Search
			String query = args.getString("query");
			mCursor = mDatabase.searchDrink(query);
		}
		
		mAdapter = new DrinkListAdapter(getActivity(), mCursor,R.layout.drinklist_item);
		setListAdapter(mAdapter);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Once we have the Adapter, close the DB Connection
		mDatabase.close();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mCursor.close();
	}

	/**
	 * The keys read in onCreate are "show", "category" and "query".
	 */
	public static DisplayDrinkListFragment newInstance(Bundle args) {
		DisplayDrinkListFragment fragment = new DisplayDrinkListFragment();
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

		Intent intent = new Intent(getActivity(), DrinkViewer.class);
		// getResultIds walks the same cursor the adapter shows, so ids[position] is the tapped
		// row's id; DrinkViewer opens its pager at that position.
		intent.putExtra("ids", mDatabase.getResultIds(mCursor));
		intent.putExtra("selectedDrinkPos", position);
		startActivity(intent);

	}

}
