/*
 * Lists favourite topics from the local database and shows an empty-state view when there are
 * none. onCreate loads the list once and gives that same list object to FavouriteTopicsAdapter, so
 * later refreshes change it in place instead of replacing it. A FAVOURITE_REFRESH event goes
 * through retry, which reloads from DatabaseHelper and updates the adapter and the empty view.
 */
package com.weltefen.mladvance.home.favourite;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.weltefen.mladvance.BaseFragment;
import com.weltefen.mladvance.R;
import com.weltefen.mladvance.data.DatabaseHelper;
import com.weltefen.mladvance.entity.Error;
import com.weltefen.mladvance.entity.Topic;

import java.util.List;

public class FavouriteFragment extends BaseFragment {

	@BindView(R.id.favouriteView)
	RecyclerView favouriteView;

	@BindView(R.id.emptyView)
	View emptyView;

	private FavouriteTopicsAdapter adapter;

	private List<Topic> favourites;

	public static FavouriteFragment newInstance() {
		FavouriteFragment fragment = new FavouriteFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DatabaseHelper helper = new DatabaseHelper(getActivity());
		// Loaded before any view exists, because onViewCreated reads this list's size.
		favourites = helper.favourites();
		adapter = new FavouriteTopicsAdapter(favourites);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return this.bind(inflater.inflate(R.layout.fragment_favourite, container, false));
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (favourites.size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
		favouriteView.setLayoutManager(new LinearLayoutManager(getActivity()));
		favouriteView.setAdapter(adapter);
	}

	@Override
	public void retry(Error.Code code) {
		// Clearing and refilling keeps the adapter's reference valid; assigning a new list would
		// leave the adapter showing the old one.
		favourites.clear();
		favourites.addAll(new DatabaseHelper(getActivity()).favourites());
		adapter.notifyDataSetChanged();
		if (favourites.size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onMessageEvent(Event event) {
		super.onMessageEvent(event);
		if (event == Event.FAVOURITE_REFRESH) {
			// retry ignores the error code and only reloads.
			retry(Error.Code.UNKNOWN_HOST);
		}
	}
}
