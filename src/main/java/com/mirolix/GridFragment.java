/*
 * Rebuilds the cell labels from resources on each onCreateView. On a tap it forwards the raw cell
 * position, leaving the host to map that position to a category or a page.
 */
package com.mirolix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

/**
 * The main screen's grid: cells 0..9 are the categories 1..10 of R.array.categorias, then "Sobre"
 * and "Contato". A tap goes to the host activity, which must implement OnGridSelectedListener.
 */
public class GridFragment extends Fragment {

	public interface OnGridSelectedListener {
		public void onGridItemSelected(int position);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		GridView grid = (GridView) inflater.inflate(R.layout.fragment_grid, container, false);

		// Item 0 ("Todos") is left to the search, so cell n is category n + 1.
		List<String> labels = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.categorias)));
		// A copy is needed: Arrays.asList is fixed-size, and remove would throw
		// UnsupportedOperationException.
		labels.remove(0);
		labels.add(getString(R.string.sobre));
		labels.add(getString(R.string.contato));
		grid.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, labels));

		// The cast runs at tap time, so a host without the interface fails with ClassCastException
		// on its first tap rather than on attach.
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((OnGridSelectedListener) getActivity()).onGridItemSelected(position);
			}
		});
		return grid;
	}
}
