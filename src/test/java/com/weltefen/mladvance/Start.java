/*
 * Runs the app headless and scripts a session against it. screens is a stack of activity
 * controllers whose top is the current screen: open pauses and stops the old top and pushes a
 * fully set up new one, act performs one step and then opens whatever it started, and print writes
 * the top screen's title, visible texts, menu and newest toast. settle gives background work a
 * fixed time between steps.
 */
package com.weltefen.mladvance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.messaging.RemoteMessage;
import com.weltefen.mladvance.home.HomeActivity;
import com.weltefen.mladvance.notification.MlaFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

/**
 * Starts the app in its host, Robolectric, as its launcher icon does, and prints what the screen
 * shows. The system property "steps" ("|" between steps, see README) then acts as a user would:
 * a text taps that menu item or view, "back" leaves the screen, "push {json}" delivers a push
 * message with that data, and "tap notification" taps the newest system notification.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    /**
     * How many toasts have been printed so far, so each toast is printed once.
     */
    private int toasts;

    @Test
    public void start() throws Exception {
        open(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), HomeActivity.class));
        print();
        // An unset or empty property gives no steps; the bar is escaped because split takes a
        // regex, and each step is trimmed, so "back | Deep" gives back and Deep.
        String steps = System.getProperty("steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split("\\|")) {
            System.out.println("\n> " + step);
            act(step.trim());
        }
    }

    private void act(String step) throws Exception {
        // Taken before the step runs, since tapping a notification replaces the whole stack.
        Activity top = screens.peek().get();
        if (step.equals("back")) {
            screens.pop().pause().stop().destroy();
        } else if (step.startsWith("push ")) {
            // substring(5) drops "push "; the JSON must be an object whose values are strings,
            // since each goes into the bundle with putString.
            Map<String, String> data = new ObjectMapper().readValue(step.substring(5), Map.class);
            Bundle bundle = new Bundle();
            data.forEach(bundle::putString);
            // The service is created and the message handed straight to onMessageReceived, with no
            // messaging server involved.
            Robolectric.setupService(MlaFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
        } else if (step.equals("tap notification")) {
            NotificationManager manager = (NotificationManager) top.getSystemService(Context.NOTIFICATION_SERVICE);
            StatusBarNotification[] posted = manager.getActiveNotifications();
            // At least one notification must be active; the last one in the array is taken as the
            // newest.
            StatusBarNotification newest = posted[posted.length - 1];
            // A tap sends the content intent, and removes the notification as its auto-cancel says.
            manager.cancel(newest.getId());
            try {
                newest.getNotification().contentIntent.send();
            } catch (android.app.PendingIntent.CanceledException e) {
                System.out.println("  (the notification does nothing: its pending intent is cancelled)");
            }
            Deque<Intent> stack = new ArrayDeque<>();
            // Drains every activity the intent started; each is pushed onto the front, so the loop
            // below opens them in the reverse of the order they were drawn.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) stack.push(i);
            // If anything started, every existing screen is destroyed first, so only the started
            // ones remain, as in a fresh task.
            if (!stack.isEmpty()) while (!screens.isEmpty()) screens.pop().pause().stop().destroy();
            for (Intent intent : stack) open(intent);
        } else if (!clickMenuItem(top, step) && !click(top.findViewById(android.R.id.content), step)) {
            System.out.println("  (nothing on the screen reads \"" + step + "\")");
        }
        settle();
        if (step.startsWith("push ")) printNotification(top);
        // Only one started intent is read per step: a chooser, as share produces, is printed with
        // its title and shared text instead of being opened, and anything else becomes the new top
        // screen.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started != null && Intent.ACTION_CHOOSER.equals(started.getAction())) {
            Intent shared = started.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("  share sheet \"" + started.getStringExtra(Intent.EXTRA_TITLE) + "\": "
                    + shared.getStringExtra(Intent.EXTRA_TEXT));
        } else if (started != null) {
            open(started);
        }
        print();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        if (!screens.isEmpty()) screens.peek().pause().stop();
        // The component must name an Activity class on the classpath; setup runs it from create
        // through resume and makes it visible.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        screens.push(Robolectric.buildActivity(type, intent).setup());
        settle();
    }

    /** Idles the main looper while the network, the database and Glide answer. */
    private void settle() throws InterruptedException {
        // Always idles 40 times with 50 ms sleeps, about two seconds, whether or not the work has
        // finished, unlike Idle.until.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private RoboMenu menu(Activity activity) {
        RoboMenu menu = new RoboMenu(activity);
        // Create and prepare both run, so items that fragments add and titles set at prepare time,
        // such as the favourite toggle, are included.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    private boolean clickMenuItem(Activity activity, String title) {
        RoboMenu menu = menu(activity);
        for (int i = 0; i < menu.size(); i++) {
            // Titles must match exactly; visibility is not checked, and the selection goes through
            // the activity so its fragments get it too.
            if (title.equals(String.valueOf(menu.getItem(i).getTitle()))) {
                return activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(i));
            }
        }
        return false;
    }

    /** Taps the view that shows this text, through its nearest clickable parent. */
    private boolean click(View view, String text) {
        // Depth first, the first shown TextView whose whole text equals the step wins; the climb
        // stops at the root if nothing above is clickable, and performClick then reports whether a
        // listener ran.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private void print() {
        // Every screen must be an AppCompatActivity with a support action bar; a line reads e.g.
        // "[ContentActivity] Perceptron / Networks".
        AppCompatActivity activity = (AppCompatActivity) screens.peek().get();
        CharSequence subtitle = activity.getSupportActionBar().getSubtitle();
        System.out.println("[" + activity.getClass().getSimpleName() + "] " + activity.getSupportActionBar().getTitle()
                + (subtitle != null ? " / " + subtitle : ""));
        printViews(activity.findViewById(android.R.id.content));
        RoboMenu menu = menu(activity);
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) items.append(" [").append(item.getTitle()).append("]");
        }
        if (items.length() > 0) System.out.println("  menu:" + items);
        // If several toasts appeared since the last print, only the newest text is shown.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void printNotification(Activity activity) {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification[] posted = manager.getActiveNotifications();
        if (posted.length == 0) return;
        // The newest notification is printed with "(big picture)" when it carries a picture extra
        // and "(big text)" otherwise.
        Bundle extras = posted[posted.length - 1].getNotification().extras;
        System.out.println("  system notification: " + extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                + " - " + extras.getCharSequence(android.app.Notification.EXTRA_TEXT)
                + (extras.containsKey(android.app.Notification.EXTRA_PICTURE) ? " (big picture)" : " (big text)"));
    }

    private void printViews(View view) {
        if (!view.isShown()) return;
        // WebView is a ViewGroup, so it is tested first and its children are never walked; a
        // hidden view skips its whole subtree above.
        if (view instanceof WebView) {
            System.out.println("  web page: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become " / ", so a favourite description "Networks\nDeep" prints as
            // "Networks / Deep"; clickable texts are bracketed like tappable steps.
            String text = ((TextView) view).getText().toString().replace("\n", " / ");
            System.out.println("  " + (view.isClickable() ? "[" + text + "]" : text));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printViews(((ViewGroup) view).getChildAt(i));
        }
    }
}
