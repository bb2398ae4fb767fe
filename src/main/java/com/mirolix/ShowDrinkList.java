/*
 * Shows a drink list for one category or for a search query. Every change replaces
 * DisplayDrinkListFragment in the content view through refresh, using a bundle with "show"
 * (SHOW_CATEGORY or SHOW_SEARCH), "category" and "query". The action-bar spinner picks the
 * category, each keystroke in the search view runs a new search, and collapsing the search view
 * returns to the category list.
 */
package com.mirolix;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.mirolix.adapter.ActionBarSpinnerAdapter;

public class ShowDrinkList extends ActionBarActivity implements SearchView.OnQueryTextListener, MenuItemCompat.OnActionExpandListener{
	
	private ActionBarSpinnerAdapter mSpinnerAdapter;
	private SearchView mSearchView;
	private int mCategory;
	private boolean mSearch;
	public static final int SHOW_CATEGORY = 0;
	public static final int SHOW_SEARCH = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// getExtras() must be non-null; MainActivity always starts this activity with extras.
		Bundle args = getIntent().getExtras();
		mSearch = args.getBoolean("search", false);//Intent starts with search true(if is the case)
		mCategory = args.getInt("category", DisplayDrinkListFragment.ALL_DRINKS);
		// This first list is built from the starting extras, which carry no "show" key.
		refresh(args);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("");
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		//setup the spinner inside the actionbar
        mSpinnerAdapter = new ActionBarSpinnerAdapter(this, R.array.categorias);
        actionBar.setListNavigationCallbacks(mSpinnerAdapter, new ActionBar.OnNavigationListener() {
			@Override
			public boolean onNavigationItemSelected(int itemPosition, long itemId) {
				// The spinner position is used directly as the category number, so the categorias
				// array order must match the category numbering.
				mCategory = itemPosition;
				Bundle args = new Bundle();
				args.putInt("show", SHOW_CATEGORY);
				args.putInt("category", mCategory);
				refresh(args);
				return true;
			}
		});
        actionBar.setSelectedNavigationItem(mCategory);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.search_menu, menu);
		MenuItem item = menu.findItem(R.id.search);
		MenuItemCompat.setOnActionExpandListener(item, this);

		mSearchView = (SearchView) MenuItemCompat.getActionView(item); 
		mSearchView.setQueryHint(getResources().getString(R.string.search_drink));
		mSearchView.setOnQueryTextListener(this);
		mSearchView.setIconifiedByDefault(true);
		// mSearch stays true, so the search view expands again whenever the menu is rebuilt.
		if(mSearch){
			MenuItemCompat.expandActionView(item);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case android.R.id.home: 
			finish();
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		// Only ACTION_SEARCH intents run a search; anything else is ignored.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String query = intent.getStringExtra(SearchManager.QUERY);
			doMySearch(query);
		}
	}

	private void refresh(Bundle args) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(android.R.id.content, DisplayDrinkListFragment.newInstance(args));
		ft.commit();
	}

	private void doMySearch(String query) {
		Bundle args = new Bundle();
		args.putInt("show", SHOW_SEARCH);
		args.putString("query", query);
		refresh(args);
	}

	/**
	 * Every change in the text replaces the list fragment; returning false keeps the search view's
	 * default handling.
	 */
	public boolean onQueryTextChange(String newText) {
		doMySearch(newText);
		return false;
	}

	public boolean onQueryTextSubmit(String query) {
	    // called when user finish typing
		return false;
	}

	//Called when the user collapses the search view
	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		// Collapsing restores the list the activity was started with, in the category the spinner
		// shows. Clearing the query first keeps the collapse's own clearing from searching for ""
		// after it. Returning true lets the collapse proceed.
		mSearchView.setQuery("", false);
		// The starting extras are changed in place, so later collapses also get the latest
		// category.
		Bundle args = getIntent().getExtras();
		args.putInt("category", mCategory);
		refresh(args);
		return true;
	}
	
	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		return true;
	}
	

}
