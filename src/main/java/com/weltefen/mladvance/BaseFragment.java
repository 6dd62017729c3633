/*
 * A shared fragment base that binds optional views (ad banner, native ad, progress bar, error
 * panel), registers with the default EventBus, reads entities passed in the host activity's
 * intent, and shows errors and toasts. Subclasses call bind with their inflated view. That call
 * must happen before onDestroy, which unregisters from EventBus and unbinds through the stored
 * Unbinder. treat shows the error panel and wires its retry button to the abstract retry that each
 * subclass implements. Event values reach onMessageEvent on the main thread, where the base
 * handler ignores them.
 */
package com.weltefen.mladvance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.weltefen.mladvance.entity.Error;
import com.weltefen.mladvance.entity.Subject;
import com.weltefen.mladvance.entity.Topic;
import com.weltefen.mladvance.entity.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    @Nullable
    @BindView(R.id.adView)
    AdView adView;

    @Nullable
    @BindView(R.id.nativeAdView)
    NativeExpressAdView nativeAdView;

    @Nullable
    @BindView(R.id.progress)
    ProgressBar progress;

    @Nullable
    @BindView(R.id.errorContainer)
    RelativeLayout errorView;

    /**
     * Set only when the host context is a BaseActivity, and share() depends on it.
     */
    BaseActivity activity;

    public View bind(View view) {
        unbinder = ButterKnife.bind(this, view);

        // One request object serves both ad views, and the request is built only if at least one
        // of them exists.
        if (adView != null || nativeAdView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            if (adView != null) adView.loadAd(adRequest);
            if (nativeAdView != null) nativeAdView.loadAd(adRequest);
        }

        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) activity = (BaseActivity) context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check keeps a recreated view from registering the same fragment twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * unbinder is assigned only in bind, so calling this before bind throws NullPointerException.
     * The shown bindings also throw IllegalStateException on a second unbind.
     */
    public void unbind() {
        unbinder.unbind();
    }

    protected Unit getUnit() {
        // getActivity() is null when the fragment is not attached, so these getters only work
        // while attached. Each returns null when the intent lacks its key.
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.hasExtra("unit")) {
            return (Unit) intent.getSerializableExtra("unit");
        }
        return null;
    }

    protected Subject getSubject() {
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.hasExtra("subject")) {
            return (Subject) intent.getSerializableExtra("subject");
        }
        return null;
    }

    protected Topic getTopic() {
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.hasExtra("topic")) {
            return (Topic) intent.getSerializableExtra("topic");
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unbind();
    }

    public void setTitle(String title) {
        if (getActivity() instanceof BaseActivity) {
            ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }

    public void setSubtitle(String subtitle) {
        if (getActivity() instanceof BaseActivity) {
            ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setSubtitle(subtitle);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) { }

    public void progress(boolean visible) {
        if (progress != null) {
            progress.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void treat(String message) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            ((TextView) ButterKnife.findById(errorView, R.id.message)).setText(message);
            ((Button) ButterKnife.findById(errorView, R.id.retry)).setOnClickListener(v -> {
                // The retry button always reports UNKNOWN_HOST, whatever message was shown, and
                // then hides the panel again.
                retry(Error.Code.UNKNOWN_HOST);
                errorView.setVisibility(View.GONE);
            });
        }
    }

    public final void bake(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void share() {
        activity.share();
    }

    public abstract void retry(Error.Code code);

    public enum Event {
        FAVOURITE_REFRESH,
        NOTIFICATION_REFRESH
    }
}
