/*
 * Places the favourites list in its container and routes its two menu items to
 * NotificationActivity and AboutActivity; any other item goes to the default handling.
 */
package com.weltefen.mladvance.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.weltefen.mladvance.BaseActivity;
import com.weltefen.mladvance.R;
import com.weltefen.mladvance.about.AboutActivity;
import com.weltefen.mladvance.home.favourite.FavouriteFragment;
import com.weltefen.mladvance.notification.NotificationActivity;

/**
 * The launcher: shows the favourite topics.
 */
public class HomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// After recreation the fragment manager has already restored the fragment, so it is only
		// placed on first creation.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, FavouriteFragment.newInstance())
				.commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_home, menu);
		// Returning true lets the menu be shown.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_notifications:
				startActivity(new Intent(this, NotificationActivity.class));
				return true;
			case R.id.action_about:
				startActivity(new Intent(this, AboutActivity.class));
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
