/*
 * Finds and taps what a Robolectric screen shows, for the UI tests. Lookups walk the view tree
 * depth first, parent before children, and only shown TextViews count, except in has(). The
 * waiting lookups retry 30 times with a 100 ms idle between tries, so a missing text costs about 3
 * s before null is returned. The tap helpers climb from a found text view to the parent that takes
 * the click, so callers pass the view that text() or inList() returned.
 */
package com.app.pinealgland.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.pinealgland.TestApp;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** What a screen shows: the shown text view holding a text, waited for while the app loads. */
public final class Shown {

    private Shown() {
    }

    /** The shown view whose text contains the given text (within 3 s), or null. */
    public static View text(Activity screen, String text) {
        // 30 tries, each followed by a 100 ms idle, give the 3 s limit; the first match in tree
        // order wins.
        for (int i = 0; i < 30; i++) {
            View found = find(screen.getWindow().getDecorView(), text);
            if (found != null) {
                return found;
            }
            TestApp.idle(100);
        }
        return null;
    }

    /** The shown view inside the given one (a list's row) whose text contains the given text, or null. */
    public static View text(View within, String text) {
        return find(within, text);
    }

    /** As text, scrolling the shown lists (RecyclerView) through their rows to find it. */
    public static View inList(Activity screen, String text) {
        for (int i = 0; i < 30; i++) {
            List<RecyclerView> lists = new ArrayList<>();
            lists(screen.getWindow().getDecorView(), lists);
            for (RecyclerView list : lists) {
                // The adapter is read on every step, because scrolling and idling can change or
                // set it; a list without one is skipped.
                for (int row = 0; list.getAdapter() != null && row < list.getAdapter().getItemCount(); row++) {
                    list.scrollToPosition(row);
                    // A zero idle lets the list lay out the row scrolled to before it is searched.
                    TestApp.idle(0);
                    View found = find(list, text);
                    if (found != null) {
                        return found;
                    }
                }
            }
            TestApp.idle(100);
        }
        return null;
    }

    private static void lists(View view, List<RecyclerView> out) {
        // Only shown lists are collected, but their children are still walked, so a list nested in
        // a hidden one is not kept.
        if (view instanceof RecyclerView && view.isShown()) {
            out.add((RecyclerView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            lists(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Taps the row or button that holds the view, as a finger on it would. */
    public static void tap(View view) {
        // Precondition: the view or one of its ancestors has a click listener; the first one found
        // from the view upward takes the click.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Taps the list or grid row showing the text, as a finger on it would; the screen it starts, if any. */
    public static Intent tapRow(Activity screen, String text) {
        View row = text(screen, text);
        // Climbs to the direct child of the AdapterView, the row itself, because
        // getPositionForView and performItemClick need the row rather than a text inside it.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        TestApp.idle(0);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The list pulled up past its end and let go, as a finger asks for more; answered. Fails on a list whose mode allows no pull from its end. */
    public static void pullUp(PullToRefreshBase<?> pulled) {
        PullToRefreshBase.Mode mode = pulled.getMode();
        if (mode != PullToRefreshBase.Mode.PULL_FROM_END && mode != PullToRefreshBase.Mode.BOTH) {
            throw new AssertionError("the list can't be pulled up: its mode is " + mode);
        }
        // Sets the widget's own fields so the following up event is read as the release of a pull
        // from the end; the 1 s idle then lets the request be answered.
        ReflectionHelpers.setField(pulled, "mCurrentMode", PullToRefreshBase.Mode.PULL_FROM_END);
        ReflectionHelpers.setField(pulled, "mState", PullToRefreshBase.State.RELEASE_TO_REFRESH);
        ReflectionHelpers.setField(pulled, "mIsBeingDragged", true);
        pulled.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        TestApp.idle(1000);
    }

    /** Whether the view or one inside it holds the text (shown or not: a list row not laid out). */
    public static boolean has(View view, String text) {
        // Visibility is ignored here, so a row not yet laid out still counts.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (has(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The texts shown in a view and its children, each followed by "|". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Pre-order, each shown TextView followed by "|": a label "a" holding a child "b" gives
        // "a|b|", and an empty text gives "|" alone.
        if (view instanceof TextView && view.isShown()) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
