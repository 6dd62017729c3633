/*
 * Shows the stored notifications in a list, with an empty-state view when there are none. onCreate
 * loads the list from DatabaseHelper once, onViewCreated hands that same list to a
 * NotificationAdapter, and a NOTIFICATION_REFRESH event from EventBus reloads it in place through
 * retry and toggles the empty view again.
 */
package com.weltefen.mladvance.notification;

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
import com.weltefen.mladvance.entity.Notification;

import java.util.List;

public class NotificationFragment extends BaseFragment {

  private List<Notification> notifications;

  private NotificationAdapter adapter;

  @BindView(R.id.notificationsView) RecyclerView notificationsView;

  @BindView(R.id.emptyView) View emptyView;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
    notifications = databaseHelper.notifications();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return bind(inflater.inflate(R.layout.fragment_notification, container, false));
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The empty view is shown only for a list of size zero and hidden otherwise.
    if (notifications.size() > 0) {
      emptyView.setVisibility(View.GONE);
    } else {
      emptyView.setVisibility(View.VISIBLE);
    }

    notificationsView.setLayoutManager(new LinearLayoutManager(getActivity()));
    adapter = new NotificationAdapter(notifications, getActivity());
    notificationsView.setAdapter(adapter);
  }

  @Override
  public void retry(Error.Code code) {
    // Clearing and refilling, rather than assigning a new list, keeps the adapter pointing at the
    // data it renders.
    notifications.clear();

    final DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
    notifications.addAll(databaseHelper.notifications());
    adapter.notifyDataSetChanged();

    if (notifications.size() > 0) {
      emptyView.setVisibility(View.GONE);
    } else {
      emptyView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onMessageEvent(Event event) {
    super.onMessageEvent(event);
    if (event == Event.NOTIFICATION_REFRESH) {
      // retry ignores its code argument, so the value passed here only satisfies the signature.
      retry(Error.Code.UNKNOWN_HOST);
    }
  }
}
