/*
 * Shows the installed app's version name, formatted through the version string, in the bound text
 * view. setContentView must run first, since it fills version; if the package lookup fails, the
 * trace is printed and the view keeps whatever text it had.
 */
package com.weltefen.mladvance.about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.weltefen.mladvance.BaseActivity;
import com.weltefen.mladvance.R;

public class AboutActivity extends BaseActivity {

	@BindView(R.id.version)
	TextView version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		try {
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			version.setText(getString(R.string.version, versionName));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
