/*
 * Robolectric test of MvpBaseFragment's EventBus registration. A fragment with a @Subscribe method
 * receives posts while its activity lives and stops receiving them after destruction; a fragment
 * without one is never registered. Both fragments are attached to a real FragmentActivity that an
 * ActivityController drives through its life cycle.
 */
package com.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Config names the plain android Application, so no custom Application class is created for the
 * test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MvpBaseFragmentTest {

    public static class Listening extends MvpBaseFragment<IMvpBasePresenter> {
        final List<String> events = new ArrayList<>();

        @Override
        protected IMvpBasePresenter initPresenter() {
            return new IMvpBasePresenter() {
            };
        }

        @Subscribe
        public void onEvent(String event) {
            events.add(event);
        }
    }

    public static class Quiet extends MvpBaseFragment<IMvpBasePresenter> {
        @Override
        protected IMvpBasePresenter initPresenter() {
            return null;
        }
    }

    /** A fragment with @Subscribe methods hears events while it lives; one without is left off the bus. */
    @Test
    public void registersOnlyFragmentsThatSubscribe() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        Listening listening = new Listening();
        Quiet quiet = new Quiet();
        // commitNow attaches both fragments synchronously, so they have moved to the activity's
        // state before the first post.
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(listening, "listening").add(quiet, "quiet").commitNow();

        // A default-mode subscriber receives the event on the posting thread before post returns,
        // so the list can be checked at once.
        EventBus.getDefault().post("refresh");
        assertEquals(List.of("refresh"), listening.events);
        assertFalse(EventBus.getDefault().isRegistered(quiet));

        // Destroying the activity destroys both fragments; the unchanged list after "after" shows
        // the listener was unregistered.
        controller.destroy();
        EventBus.getDefault().post("after");
        assertEquals(List.of("refresh"), listening.events);
    }
}
