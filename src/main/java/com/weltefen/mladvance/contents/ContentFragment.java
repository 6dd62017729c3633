/*
 * Shows the text of one topic and lets the user mark it as a favourite or share it. onCreate takes
 * the topic and copies the unit and subject names onto it; onViewCreated sets the title and
 * subtitle and starts load, whose callback fills the text or hands the message to treat, and retry
 * reruns load. The favourite item flips the topic's row in DatabaseHelper, posts FAVOURITE_REFRESH
 * on the default EventBus and invalidates the menu, so onPrepareOptionsMenu reads the database
 * again and retitles the item.
 */
package com.weltefen.mladvance.contents;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.weltefen.mladvance.BaseFragment;
import com.weltefen.mladvance.R;
import com.weltefen.mladvance.api.Backend;
import com.weltefen.mladvance.api.DataSource;
import com.weltefen.mladvance.data.DatabaseHelper;
import com.weltefen.mladvance.entity.Content;
import com.weltefen.mladvance.entity.Error;
import com.weltefen.mladvance.entity.Topic;

import org.greenrobot.eventbus.EventBus;

public class ContentFragment extends BaseFragment {

	@BindView(R.id.content)
	TextView content;

	private Topic topic;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are never
		// called.
		setHasOptionsMenu(true);
		// The names must be set here, before any addToFavourite, because Topic.contentValues
		// writes them into the favourite row.
		topic = getTopic();
		// A favourite row shows the names of the topic's unit and subject.
		topic.setUnitName(getUnit().getName());
		topic.setSubjectName(getSubject().getName());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return bind(inflater.inflate(R.layout.fragment_content, container, false));
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitle(topic.getName());
		setSubtitle(getUnit().getName());
		load();
	}

	private void load() {
		progress(true);
		Backend.getInstance().content(topic.getId(), new DataSource.ContentCallback() {
			@Override
			public void onContentFetched(Content topicContent) {
				// Progress is turned off first, whether or not the text view is still bound.
				progress(false);
				// The screen may have been left while the content loaded.
				if (content != null) content.setText(topicContent.getText());
			}

			@Override
			public void onError(Error error) {
				progress(false);
				treat(error.getMessage());
			}
		});
	}

	@Override
	public void retry(Error.Code code) {
		// Every error code gets the same reaction: the whole load runs again.
		load();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_content, menu);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		boolean favourite = new DatabaseHelper(getActivity()).isFavourite(topic.getId());
		menu.findItem(R.id.action_favourite).setTitle(favourite ? R.string.remove_favourite : R.string.add_favourite);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_favourite:
				DatabaseHelper helper = new DatabaseHelper(getActivity());
				if (helper.isFavourite(topic.getId())) {
					helper.removeFromFavourite(topic.getId());
					bake(getString(R.string.removed_favourite));
				} else {
					helper.addToFavourite(topic);
					bake(getString(R.string.added_favourite));
				}
				EventBus.getDefault().post(Event.FAVOURITE_REFRESH);
				// Makes onPrepareOptionsMenu run again, so the item's title matches the new state.
				getActivity().invalidateOptionsMenu();
				return true;
			case R.id.action_share:
				share();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
