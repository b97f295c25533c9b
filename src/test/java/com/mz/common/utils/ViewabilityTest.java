/*
 * Drives Viewability on a started activity, advancing the paused main looper by exact milliseconds
 * to check when the listener hears about a 100-pixel view. watch() builds the layout, resumes the
 * activity, records each callback as a string and requests the view. The tests cover the visible
 * percent reported at 500 ms, the impression at 1000 ms for a fully shown view but not at 40
 * percent, and one impression per request. They also cover a view attached after its request,
 * hiding, the background case and destroy.
 */
package com.mz.common.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ViewabilityTest {
	private final List<String> events = new ArrayList<String>();
	private View ad;
	private Activity activity;

	/** Shows a 100x100 view at leftMargin in a started activity 320 pixels wide, and watches it. */
	private Viewability watch(int leftMargin) {
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
		activity = controller.get();
		FrameLayout root = new FrameLayout(activity);
		ad = new View(activity);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 100);
		params.leftMargin = leftMargin;
		root.addView(ad, params);
		activity.setContentView(root);
		controller.start().resume().visible();
		// Runs the pending layout so the view has its position before it is requested.
		idle(0);
		Viewability viewability = new Viewability(activity);
		viewability.setViewAbleListener(new Viewability.ViewAbleListener() {
			public void impression() {
				events.add("impression");
			}

			public void visible(int per) {
				events.add("visible " + per);
			}

			public void hide() {
				events.add("hide");
			}
		});
		viewability.request(ad);
		return viewability;
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void oneImpressionPerRequestAfterTheFullCheckTime() {
		Viewability viewability = watch(0);
		for (int round = 1; round <= 2; round++) {
			// Each round reports visible 100 at 500 ms, nothing more through 999 ms, and the
			// impression at exactly 1000 ms.
			idle(500);
			assertEquals(Collections.singletonList("visible 100"), events);
			idle(499);
			assertEquals(1, events.size());
			idle(1);
			assertEquals(List.of("visible 100", "impression"), events);
			viewability.visibleCheck();
			idle(2000);
			// Moving the view partly off screen and back, with checks in between, must not produce
			// a second impression for the same request. request() then starts a fresh round.
			ad.setTranslationX(230);
			viewability.visibleCheck();
			idle(2000);
			ad.setTranslationX(0);
			viewability.visibleCheck();
			idle(2000);
			assertEquals(1, Collections.frequency(events, "impression"));
			events.clear();
			viewability.request(ad);
		}
	}

	@Test
	public void aViewRequestedBeforeItIsAttachedIsMeasuredOnceItIsShown() {
		Viewability viewability = watch(0);
		idle(2000);
		events.clear();
		View late = new View(activity);
		// Requested before it is attached, the view produces no events for 2000 ms.
		viewability.request(late);
		idle(2000);
		((ViewGroup) ad.getParent()).addView(late, new FrameLayout.LayoutParams(100, 100));
		// Lays out the new child so the following check measures it on screen.
		idle(0);
		viewability.visibleCheck();
		idle(2000);
		assertEquals(List.of("visible 100", "impression"), events);
	}

	@Test
	public void noImpressionWhenLessIsShownThenHideIsReported() {
		// At margin 280, only 40 of the 100 pixels fit the 320-pixel width, so 40 percent is
		// reported and no impression follows.
		Viewability viewability = watch(280);
		idle(2000);
		assertEquals(Collections.singletonList("visible 40"), events);
		ad.setVisibility(View.INVISIBLE);
		// Making the view invisible and checking reports hide within 500 ms.
		viewability.visibleCheck();
		idle(500);
		assertEquals(List.of("visible 40", "hide"), events);
	}

	@Test
	public void noImpressionInTheBackgroundOrAfterDestroy() {
		watch(0);
		ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(activity.getPackageName(), 0, null);
		// Marking the app process as background stops the impression, and only the visible report
		// comes through.
		background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(background));
		idle(2000);
		assertEquals(Collections.singletonList("visible 100"), events);

		events.clear();
		Viewability viewability = watch(0);
		idle(500);
		// Calling destroy after the first report stops later checks and resets the percent to -1.
		viewability.destroy();
		viewability.visibleCheck();
		idle(2000);
		assertEquals(Collections.singletonList("visible 100"), events);
		assertEquals(-1, viewability.getViewPercentCheck());
	}
}
