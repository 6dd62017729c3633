/*
 * Adapts a list of stored notifications to a RecyclerView, showing each entry either as a
 * notification row or, when the entity reports an ad, as an ad row built by BaseAdapter's helpers.
 * getItemViewType picks the row kind from hasAd, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills text and relative time, sets image and details visibility by
 * notification type, and installs a click handler that opens a topic screen or a web page. The
 * list is held by reference, so a caller that changes it must then call a notify method.
 */
package com.weltefen.mladvance.notification;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.weltefen.mladvance.BaseAdapter;
import com.weltefen.mladvance.R;
import com.weltefen.mladvance.browser.WebViewActivity;
import com.weltefen.mladvance.contents.ContentActivity;
import com.weltefen.mladvance.entity.Entity;
import com.weltefen.mladvance.entity.Notification;
import com.weltefen.mladvance.util.UiUtils;

import java.io.IOException;
import java.util.List;

public class NotificationAdapter extends BaseAdapter {

  /**
   * Same list instance the fragment owns; the fragment refills it in place and then calls
   * notifyDataSetChanged.
   */
  private List<Notification> notifications;

  private Context context;

  public NotificationAdapter(List<Notification> notifications, Context context) {
    this.notifications = notifications;
    this.context = context;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Any view type other than a notification row is an ad row. This must agree with
    // getItemViewType.
    return viewType == Entity.CONTENT ? new NotificationItemViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false))
            : createAdItemViewHolder(parent, R.layout.item_ad_topic);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Ad and content rows both index this list, so each position maps onto one stored entry.
    final Notification notification = notifications.get(position);
    if (holder.getItemViewType() == Entity.CONTENT) {
      ensureUniformMargin(position, holder);
      final NotificationItemViewHolder notificationItemViewHolder =
              (NotificationItemViewHolder) holder;

      notificationItemViewHolder.title.setText(notification.title());
      notificationItemViewHolder.body.setText(notification.body());
      notificationItemViewHolder.time.setText(
              UiUtils.readableTimeDifferenceFull(holder.itemView.getContext(), notification.time()));

      notificationItemViewHolder.itemView.setOnClickListener((View view) -> {
        switch (notification.type()) {
          case TOPIC:
            final Intent intent = new Intent(context, ContentActivity.class);
            // The data field holds JSON that Jackson maps onto Notification.Data; if it cannot be
            // read, the stack trace is printed and no screen opens.
            final ObjectMapper objectMapper = new ObjectMapper();
            try {
              final Notification.Data data =
                      objectMapper.readValue(notification.data(), Notification.Data.class);
              intent.putExtra("subject", data.getSubject());
              intent.putExtra("unit", data.getUnit());
              intent.putExtra("topic", data.getTopic());
              context.startActivity(intent);
            } catch (IOException e) {
              e.printStackTrace();
            }
            break;
          case NEWS:
          case PROMOTION:
            // NEWS and PROMOTION open the link in WebViewActivity with the title as heading, and
            // do nothing when the link is empty or null.
            if (!TextUtils.isEmpty(notification.getLink())) {
              final Intent weblinkIntent = new Intent(view.getContext(), WebViewActivity.class);
              weblinkIntent.putExtra("url", notification.getLink());
              weblinkIntent.putExtra("title", notification.title());
              view.getContext().startActivity(weblinkIntent);
            }
            break;
          // NONE rows ignore taps.
          case NONE:
        }
      });

      // Images fill the screen width at about two-thirds of it in height; a 1080 pixel wide screen
      // gives 1080 by 712, since 712.8 is truncated.
      final int width = context.getResources().getDisplayMetrics().widthPixels;
      // Every branch sets both image and details visibility, because a recycled holder keeps
      // whatever the previous row set.
      switch (notification.type()) {

        case NONE:
          notificationItemViewHolder.viewDetails.setVisibility(View.GONE);
          notificationItemViewHolder.image.setVisibility(View.GONE);
          break;
        case NEWS:
          notificationItemViewHolder.image.setVisibility(View.VISIBLE);
          notificationItemViewHolder.viewDetails.setVisibility(View.VISIBLE);
          // NEWS loads its image from the picture field; the link is the page that a tap opens.
          Glide.with(context).load(notification.getPicture()).override(width, (int) (width * 0.66))
                  .into(notificationItemViewHolder.image);
          break;
        case PROMOTION:
          notificationItemViewHolder.image.setVisibility(View.VISIBLE);

          if (!TextUtils.isEmpty(notification.getPicture())) {
            notificationItemViewHolder.viewDetails.setVisibility(View.VISIBLE);
            Glide.with(context).load(notification.getPicture())
                    .override(width, (int) (width * 0.66))
                    .into(notificationItemViewHolder.image);
          } else {
            notificationItemViewHolder.viewDetails.setVisibility(View.GONE);
            // Without a picture a PROMOTION uses its data field as the image source and hides the
            // details label.
            Glide.with(context).load(notification.data())
                    .override(width, (int) (width * 0.66))
                    .into(notificationItemViewHolder.image);
          }
          break;
        case TOPIC:
          notificationItemViewHolder.viewDetails.setVisibility(View.VISIBLE);
          notificationItemViewHolder.image.setVisibility(View.GONE);
          break;
      }
    } else {
      bindAdItemViewHolder((AdItemViewHolder) holder);
    }
  }

  @Override
  public int getItemCount() {
    return notifications.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Entries with hasAd become AD rows and all others CONTENT rows.
    return notifications.get(position).hasAd() ? Entity.AD : Entity.CONTENT;
  }

  /**
   * Non-static inner holder; ButterKnife.bind fills its annotated fields through
   * NotificationAdapter$NotificationItemViewHolder_ViewBinding when the holder is constructed.
   */
  class NotificationItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.title) TextView title;

    @BindView(R.id.body) TextView body;

    @BindView(R.id.time) TextView time;

    @BindView(R.id.view) TextView viewDetails;

    @BindView(R.id.image) ImageView image;

    NotificationItemViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
