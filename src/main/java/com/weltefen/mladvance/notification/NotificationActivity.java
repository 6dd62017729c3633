/*
 * Activity opened by tapping a push notification; it only inflates activity_notification and reads
 * nothing from the launching intent.
 */
package com.weltefen.mladvance.notification;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.weltefen.mladvance.R;

public class NotificationActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notification);
  }
}
