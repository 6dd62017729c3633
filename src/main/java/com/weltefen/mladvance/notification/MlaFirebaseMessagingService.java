/*
 * Turns each incoming push data message into a stored Notification entity and a system
 * notification. onMessageReceived reads the title, body, link, picture, type and data keys from
 * the payload, saves the entity through DatabaseHelper and posts NOTIFICATION_REFRESH on EventBus
 * so an open list reloads. It then moves to the main thread to load the picture with Glide, and
 * both the success and failure callbacks call sendNotification, which builds a notification on the
 * ML_CHANNEL_ID channel with a tap action opening NotificationActivity. Messages with an empty
 * data map are only logged.
 */
package com.weltefen.mladvance.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.weltefen.mladvance.BaseFragment;
import com.weltefen.mladvance.R;
import com.weltefen.mladvance.data.DatabaseHelper;
import com.weltefen.mladvance.entity.Notification;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

/**
 * MlaFirebaseMessagingService
 * <p>
 * Listens for and displays notifications, NOTE: messages carry a data payload.
 */
public class MlaFirebaseMessagingService extends FirebaseMessagingService {

  private static final String TAG = "MlaService";

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {

    super.onMessageReceived(remoteMessage);

    Log.d(TAG, "From: " + remoteMessage.getFrom());

    // Check if message contains a data payload.
    if (remoteMessage.getData().size() > 0) {

      Log.d(TAG, "Message data payload: " + remoteMessage.getData());

      final Notification notification = new Notification(remoteMessage.getData().get("title"),
              remoteMessage.getData().get("body"));
      notification.setLink(remoteMessage.getData().get("link"));
      notification.setPicture(remoteMessage.getData().get("picture"));
      try {
        // Enum.valueOf throws IllegalArgumentException for a name with no matching constant and
        // NullPointerException when the type key is absent, so both cases fall back to NONE.
        notification.type(Notification.Type.valueOf(remoteMessage.getData().get("type")));
      } catch (IllegalArgumentException | NullPointerException e) {
        e.printStackTrace();
        notification.type(Notification.Type.NONE);
      }
      notification.data(remoteMessage.getData().get("data"));
      // The time stamp is taken on arrival, not from the message, and is what the notification
      // list later shows as relative time.
      notification.time(System.currentTimeMillis());

      final DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
      // The row is added before the refresh event is posted, so a list that reloads on the event
      // queries after this add call has returned.
      databaseHelper.add(notification);
      // An open notifications list reloads.
      EventBus.getDefault().post(BaseFragment.Event.NOTIFICATION_REFRESH);

      // Load the picture with glide on the main thread and then send notification
      new Handler(Looper.getMainLooper()).post(() -> Glide.with(MlaFirebaseMessagingService.this)
              .load(notification.getPicture()).asBitmap().into(new SimpleTarget<Bitmap>(100, 100) {
                // The 100 by 100 target asks Glide for a scaled bitmap; the big-picture style is
                // used only when this callback delivers one.
                @Override
                public void onResourceReady(Bitmap resource,
                                            GlideAnimation<? super Bitmap> glideAnimation) {
                  sendNotification(notification, resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                  // No picture available, fall back to a text notification
                  sendNotification(notification, null);
                }
              }));
    }

    // Logs the notification body if it is also included in message
    if (remoteMessage.getNotification() != null) {
      Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
    }
  }

  /**
   * Sends an Android notification.
   *
   * @param notification object containing Notification information
   * @param bitmap incoming bitmap, or null.
   */
  private void sendNotification(Notification notification, Bitmap bitmap) {
    // CLEAR_TOP brings an existing NotificationActivity forward and removes activities above it
    // instead of stacking another copy.
    final Intent intent = new Intent(this, NotificationActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

    // addParentStack adds the parent activities declared for NotificationActivity in the manifest,
    // so Back from a tapped notification leads into the app rather than out of it.
    final TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
    stackBuilder.addParentStack(NotificationActivity.class);
    stackBuilder.addNextIntent(intent);

    // Every notification uses request code 0 and the same intent, so they share one pending intent,
    // which stays valid after a tap.
    final PendingIntent pendingIntent =
            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

    final Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    final NotificationManager notificationManager =
            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    // Channels exist only from Android O; creating a channel whose id already exists keeps the
    // user's settings for it, so repeating this for each message does not reset them.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      final CharSequence name = getString(R.string.channel_name);
      final String description = getString(R.string.channel_description);

      final NotificationChannel mChannel =
              new NotificationChannel("ML_CHANNEL_ID", name, NotificationManager.IMPORTANCE_HIGH);
      mChannel.setDescription(description);
      if (notificationManager != null) {
        notificationManager.createNotificationChannel(mChannel);
      }
    }

    final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "ML_CHANNEL_ID");

    // With a bitmap the expanded view shows the picture and hides the large icon; without one it
    // shows the full body text.
    notificationBuilder.setAutoCancel(true)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(R.drawable.ic_stat_ml)
            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
            .setContentTitle(notification.title())
            .setContentText(notification.body())
            .setStyle(bitmap != null ? new NotificationCompat.BigPictureStyle().bigPicture(bitmap)
                    .bigLargeIcon(null)
                    : new NotificationCompat.BigTextStyle().bigText(notification.body()))
            .setContentInfo("Info")
            .addAction(
                    new NotificationCompat.Action(R.drawable.ic_open, "Open", pendingIntent))
            .setSound(defaultSoundUri)
            .setColor(0xff0000ff)
            .setChannelId("ML_CHANNEL_ID")
            .setContentIntent(pendingIntent);

    // The id is the current time in whole seconds, kept below Integer.MAX_VALUE; for example
    // 5,000,123 ms gives 5,000. Two messages shown within the same second get the same id, and
    // notify then replaces the first.
    final int id = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
    if (notificationManager != null) {
      notificationManager.notify(id, notificationBuilder.build());
    }
  }
}
