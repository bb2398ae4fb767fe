/*
 * Shows one drink's details: newInstance stores the drink id in the arguments, onCreate loads that
 * drink once through DrinkDataSource, and onCreateView and the menu callbacks all read the cached
 * drink field. The options menu has a video item that is visible only when the drink has a video
 * link, and selecting it hands the link to whatever app handles ACTION_VIEW.
 */
package com.mirolix;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class DisplayDrinkFragment extends Fragment {
	private Drink drink;
	private DrinkDataSource database;

	private static final String DRINK_ID = "drinkId";

	/**
	 * The id travels in the arguments bundle, and onCreate reads it back under the same key, so
	 * the fragment must be created here rather than with a bare constructor.
	 */
	public static DisplayDrinkFragment newInstance(long drinkId) {
		DisplayDrinkFragment fragment = new DisplayDrinkFragment();
		Bundle args = new Bundle();
		args.putLong(DRINK_ID, drinkId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		long drinkId = getArguments().getLong(DRINK_ID);

		// Pega o Drink 
		database = new DrinkDataSource(getActivity());
		// The connection is opened and closed around this single lookup, and the returned Drink
		// holds plain values, so later callbacks need no open database.
		database.open();
		drink= database.getDrink(drinkId);
		database.close();
		
		setHasOptionsMenu(true);
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_drink, null);

		// Title
		TextView text = (TextView) view.findViewById(R.id.titulo);
		String title = drink.getTitle();
		// Bolds only the first character, e.g. "Mojito" becomes "<b>M</b>ojito"; the title needs
		// at least one character for substring(0,1).
		title = "<b>"+title.substring(0,1)+"</b>"+title.substring(1);
		text.setText(Html.fromHtml(title));
				
		// Imagem
		ImageView image = (ImageView) view.findViewById(R.id.image);
		image.setImageResource(drink.getThumb());
		
		// Preparo
		text = (TextView) view.findViewById(R.id.preparo);
		text.setText(drink.getPreparo());
		
		// Dosagem
		text = (TextView) view.findViewById(R.id.dosagem);
		text.setText(drink.getDosagem());
		
		return view;

	}

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.video, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem videoMenuItem = menu.findItem(R.id.video);
        boolean video = drink.haveVideo();
        // haveVideo is false for a null or empty link, so such drinks show no video item;
        // DrinkViewer invalidates the menu on each page change, so this check runs again.
        videoMenuItem.setVisible(video);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.favorito:
                Toast.makeText(getActivity().getApplicationContext(), "Dispon\u00edvel na Vers\u00e3o Pro!", Toast.LENGTH_SHORT).show();
                return true;
            case R.id.video:
                // The stored string is parsed as-is into a URI.
                Uri uri = Uri.parse(drink.getVideo());
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(i);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
