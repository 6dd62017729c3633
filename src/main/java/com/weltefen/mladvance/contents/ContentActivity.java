package com.weltefen.mladvance.contents;

import android.os.Bundle;

import com.weltefen.mladvance.BaseActivity;
import com.weltefen.mladvance.R;

/**
 * Shows a topic's content. Its callers put the "subject", "unit" and "topic" extras, which
 * ContentFragment reads.
 */
public class ContentActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, new ContentFragment())
				.commit();
		}
	}
}
