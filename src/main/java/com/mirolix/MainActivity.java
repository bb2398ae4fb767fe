/*
 * Runs the main screen: a grid fragment in the content frame, plus a navigation drawer. Grid taps
 * open ShowDrinkList for a category. Drawer taps either swap a fragment into the same frame
 * through launchFrag or open an external page. launchFrag adds a back-stack entry only when it
 * leaves a visible GridFragment, so Back always leads to the grid rather than through every screen
 * opened from the drawer. A language change made in SettingsFragment comes back through
 * onChangeLanguage, which restarts this activity. A notice dialog is shown on each launch until
 * its OK button stores a flag that turns it off.
 */
package com.mirolix;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.mirolix.adapter.DrawerListAdapter;

@SuppressLint("SetJavaScriptEnabled") 
public class MainActivity extends ActionBarActivity implements GridFragment.OnGridSelectedListener, SettingsFragment.onChangeLanguageListener{

	/**
	 * Grid positions that show a toast instead of opening a list; onGridItemSelected checks for
	 * them before its default case.
	 */
	private static final int OPT_CONTATO = 11;
	private static final int OPT_SOBRE = 10;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private ListView mDrawerList;

	/**
	 * DrawerItemClickListener compares the clicked row position with these values, so they must
	 * follow the order of the entries in the drawer_itens array.
	 */
	public static final int DRAWER_TACAS = 0;
	public static final int DRAWER_UTENSILIOS = 1;
	public static final int DRAWER_LICOR = 2;
	public static final int DRAWER_BLOG = 3;
	public static final int DRAWER_MEDIDAS = 4;
	public static final int DRAWER_CRUSTAR = 5;
	public static final int DRAWER_DECO = 6;
	public static final int DRAWER_MIXES = 7;
	public static final int DRAWER_CAMADA = 8;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);

		// The grid goes in without a back-stack entry, so it is the base screen that launchFrag
		// tests for.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new GridFragment(), "grid").commit();
		setupDrawer();
		
		//RATER
		AppRater.app_launched(this);

		// The flag defaults to true, so the dialog appears until OK is pressed; closing the dialog
		// any other way leaves the flag unset, and the dialog shows again on the next launch.
		SharedPreferences shared = getSharedPreferences("preferencias",
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = shared.edit();
		boolean mostraDialogo = shared.getBoolean("mostraDialogo", true);
		AlertDialog.Builder alerta = new AlertDialog.Builder(MainActivity.this);
		alerta.setTitle("Brasil Drinks");
		alerta.setMessage(
				"Ajude o Brasil Drinks, agora disponível a versão PRO! "
						+ "Baixem e ajude esse projeto a crescer. \n\n" 
						+ "Agora na versão pro \n"
						+ "- Busca por Ingredientes \n" 
						+ "- Seção de Favoritos \n\n" 
						+ "Baixem já!"
		);
		alerta.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface di, int pos) {
						// The editor is captured as final so that the anonymous listener can write
						// through it.
						editor.putBoolean("mostraDialogo", false);
						editor.commit();
					}
				});
		if (mostraDialogo)
			alerta.show();

	}

	private void setupDrawer() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer);
		mDrawerList = (ListView) findViewById(android.R.id.list);
		
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		mDrawerList.setAdapter(new DrawerListAdapter(this, getResources().getStringArray(R.array.drawer_itens)));
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		
		// Neither override calls super, so these bodies replace the toggle's own handling of those
		// two events; opening the drawer makes the options menu be rebuilt.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.app_name, R.string.app_name) {
			@Override public void onDrawerOpened(View drawerView) {
				supportInvalidateOptionsMenu(); 
			}

			@Override public void onDrawerClosed(View view) {}
		};

		mDrawerLayout.setDrawerListener(mDrawerToggle);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}


	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Called after the state is restored, so the drawer indicator matches whether the drawer
		// is open.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		// The toggle consumes the home button to open and close the drawer; only other items reach
		// the switch.
		if (!mDrawerToggle.onOptionsItemSelected(item)){
			switch (item.getItemId()) {
			case R.id.search:
				Intent i = new Intent(this, ShowDrinkList.class);
				// All drinks with search set makes ShowDrinkList open with its search view
				// expanded.
				i.putExtra("category", DisplayDrinkListFragment.ALL_DRINKS);
				i.putExtra("search", true);
				startActivity(i);
				break; 

			case R.id.share:
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_string));
				sendIntent.setType("text/plain");
				startActivity(sendIntent);
				break;

			case R.id.config:
				launchFrag(new SettingsFragment());
				break;
				
			case R.id.exit:
				finish();
				break;
				
			default:
				handled = super.onOptionsItemSelected(item);
			}
		}
		return handled;
	}

	@Override
	public void onGridItemSelected(int position) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (position) {
		case OPT_SOBRE:
			Toast.makeText(getBaseContext(), "Disponível na Versão Pro!", Toast.LENGTH_SHORT).show();
			break;
		case OPT_CONTATO: 
			Toast.makeText(getBaseContext(), "Disponível na Versão Pro!", Toast.LENGTH_SHORT).show();
			break;

		default:
			intent.setClass(this, ShowDrinkList.class);
			intent.putExtra("category", position + 1);
			startActivity(intent);
		}
	}

	private void launchViewFrag(String html) {
		ViewFragment fragment = new ViewFragment();
		Bundle args = new Bundle();
		args.putString("html", html);
		fragment.setArguments(args);
		launchFrag(fragment);
	}

	/**
	 * Example: grid to settings adds a back-stack entry; settings to a drawer screen then replaces
	 * without one, so Back from that screen returns straight to the grid.
	 */
	private void launchFrag(Fragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		Fragment current = fm.findFragmentById(R.id.content_frame);
		boolean fromGrid = current != null && current instanceof GridFragment && current.isVisible();

		FragmentTransaction ft = fm.beginTransaction()
		.replace(R.id.content_frame, fragment);

		if (fromGrid) {
			ft.addToBackStack(null);
		}
		ft.commit();
	}

	private class DrawerItemClickListener implements ListView.OnItemClickListener {     
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Closes the drawer and marks the row checked before the content is swapped.
			mDrawerLayout.closeDrawer(mDrawerList);
			mDrawerList.setItemChecked(position, true);
			// One bundle serves whichever case runs; only the layout-based cases fill it.
			Bundle args = new Bundle();
			
			switch (position) {
			case DRAWER_TACAS:
				launchFrag(new GlassFragment());
				break;
			case DRAWER_UTENSILIOS:
				launchFrag(new UtilFragment());
				break;
			case DRAWER_LICOR:
				launchFrag(new LicorFragment());
				break;
			case DRAWER_BLOG:
				startActivity(new Intent(Intent.ACTION_VIEW,  Uri.parse("http://blog.example/")));
				break;
			case DRAWER_MEDIDAS:
				// This case passes an asset page name, which ViewFragment shows in a WebView; the
				// cases below pass a layout id instead.
				launchViewFrag("idioma.html");
				break;
			case DRAWER_CRUSTAR:
				ViewFragment crustarFragment = new ViewFragment();
				args.putInt("layout", R.layout.fragment_crustar);
				crustarFragment.setArguments(args);
				launchFrag(crustarFragment);
				break;
			case DRAWER_DECO:
				ViewFragment decoracaoFragment = new ViewFragment();
				args.putInt("layout", R.layout.fragment_decoracao);
				decoracaoFragment.setArguments(args);
				launchFrag(decoracaoFragment);
				break;
			case DRAWER_MIXES:
				ViewFragment mixesFragment = new ViewFragment();
				args.putInt("layout", R.layout.fragment_mixes);
				mixesFragment.setArguments(args);
				launchFrag(mixesFragment);
				break;
			case DRAWER_CAMADA:
				ViewFragment camadaFragment = new ViewFragment();
				args.putInt("layout", R.layout.fragment_camada);
				camadaFragment.setArguments(args);
				launchFrag(camadaFragment);
				break;
			default:
				break;
			}
		}  
	}


	/**
	 * Shows either an asset page, when an "html" argument is present, or the layout given by
	 * "layout"; html wins when both are set. onCreate reads getArguments() directly, and every use
	 * in this file sets arguments.
	 */
	public static class ViewFragment extends Fragment {
		private int mLayout;
		private String mHtml;
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			mLayout = getArguments().getInt("layout", 0);
			mHtml = getArguments().getString("html");
		}
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view;
			if(mHtml != null){
				WebView webView = (WebView) inflater.inflate(R.layout.formatted_fragment, null);
				view = webView;
				webView.getSettings().setJavaScriptEnabled(true);
				String file = "file:///android_asset/" + mHtml;
				webView.loadUrl(file);
			} else {
				view = inflater.inflate(mLayout, null);
			}
			return view;
		}
	}


	@Override
	public void onChangeLanguage() {
		// Restarts with the same intent. Together, NEW_TASK and CLEAR_TASK drop the current task,
		// so a new instance inflates its resources under the locale that SettingsFragment just
		// applied.
		Intent i = this.getIntent();
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		startActivity(i);
	}
	
	public void mixology(View view){
		Intent intent = new Intent();
		  intent.setAction(Intent.ACTION_VIEW);
		  intent.addCategory(Intent.CATEGORY_BROWSABLE);
		  intent.setData(Uri.parse("http://www.mixologynews.com.br/"));
		  startActivity(intent);
	} 
}
