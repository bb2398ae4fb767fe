package com.mirolix;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.mirolix.adapter.DrinkPagerAdapter;

/**
 * Activity that pages through the drinks of a list, one
 * {@link DisplayDrinkFragment} per page.
 */
public class DrinkViewer extends FragmentActivity {

    private DrinkPagerAdapter mAdapter;
    private ViewPager mPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drink_viewer);
		
		// Show the Up button in the action bar.
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		// Both extras come from DisplayDrinkListFragment.onListItemClick; selectedDrinkPos is an
		// index into ids.
		Bundle extras = getIntent().getExtras();
		
		// Pega o intent enviado pelo sender (DisplayDrinkListFragment)
		int selectedDrinkPos = extras.getInt("selectedDrinkPos");
		// getIntArray retorna um array de int com o ids dos itens na drinklist 
		// (Utilizado pelo adapter da viewpager)
		int[] ids = extras.getIntArray("ids");
		

        
        // ViewPager adapta com n fragments.
        mPager = (ViewPager) findViewById(R.id.pager);
        // One page per id, in the same order as the list that was tapped.
        mAdapter = new DrinkPagerAdapter(getSupportFragmentManager(),ids);
        mPager.setAdapter(mAdapter);
        // Seta a pagina
        mPager.setCurrentItem(selectedDrinkPos);
	
        // Rebuild the options menu whenever another drink is shown
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageSelected(int position) {
				// Runs onPrepareOptionsMenu again so the video item matches the drink on the newly
				// selected page.
				invalidateOptionsMenu();
			}
        });
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {	
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up simply closes the viewer and returns to the list that started it.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
