/*
 * Drives the guide with real touch drags and reads pixels from its indicator. With no stored
 * version, MainActivity opens the guide first. The tests check that the white dot follows the
 * page, that the enter button stores guide version V1.0 and finishes with result 998, that
 * dragging past the last page does the same and also opens MainActivity exactly once, and that
 * back finishes with 999 and closes the MainActivity beneath.
 */
package com.dz.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.dz.share.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideActivityTest {

    /**
     * The guide version that the guide stores on finishing; "" means none was stored.
     */
    private static String storedVersion() {
        return PreferenceHelper.getString(RuntimeEnvironment.getApplication(), "guide", "guide_version", "");
    }

    /** Starts MainActivity, which opens the guide for result 888, and the guide it asked for. */
    private static GuideActivity startGuide(MainActivity main) {
        // Consumes MainActivity's start request, checks that it targets GuideActivity with request
        // code 888, then clears the queue so later checks see only what follows.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(GuideActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(888, request.requestCode);
        shadowOf(main).clearNextStartedActivities();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, request.intent).setup().get();
        // Makes the guide behave as if main had started it for a result.
        shadowOf(guide).setCallingActivity(main.getComponentName());
        return guide;
    }

    private static void drag(View pager, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // Sends a down, two moves and an up at y=100, 10 ms apart. A right-to-left drag such as
        // 300 to 20 turns to the next page, while 20 to 300 turns back. Idling the main looper
        // lets the page settle.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int dotColor(View indicator, int page) {
        // Renders the indicator to a bitmap and samples a dot's centre using onDraw's layout for
        // three dots: x = width/2 + 4·radius·(page − 1). Page 0 is one spacing left of centre,
        // page 1 is at the centre and page 2 is one spacing right.
        Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        float radius = indicator.getHeight() / 4f;
        return bitmap.getPixel((int) (indicator.getWidth() / 2f + radius * 4 * (page - 1)), indicator.getHeight() / 2);
    }

    @Test
    public void theGuidePagesByDragAndItsEnterButtonReturnsToTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GuideActivity guide = startGuide(main);
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        View indicator = guide.findViewById(R.id.guide_indicator);
        // The first page is current on opening.
        assertEquals(Color.WHITE, dotColor(indicator, 0));

        drag(pager, 300, 20);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Color.WHITE, dotColor(indicator, 1));
        assertEquals(Color.GRAY, dotColor(indicator, 0));
        drag(pager, 300, 20);
        // The second drag reaches the last page without finishing; only the enter button or a
        // further drag finishes the guide.
        assertFalse(guide.isFinishing());

        guide.findViewById(R.id.guide_enter).performClick();
        assertEquals("V1.0", storedVersion());
        // Entering through the button starts nothing; it only sets result 998 and finishes.
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertEquals(998, shadowOf(guide).getResultCode());
        assertTrue(guide.isFinishing());

        shadowOf(guide).clearNextStartedActivities();
        // With V1.0 now stored, a fresh MainActivity no longer starts the guide.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    @Test
    public void aDragPastTheLastPageOpensTheAppOnce() {
        // Started on its own, with no calling activity.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        drag(pager, 300, 20);
        drag(pager, 300, 20);
        // Going back and forward again checks that reaching the last page by itself neither stores
        // the version nor finishes.
        drag(pager, 20, 300);
        drag(pager, 300, 20);
        assertEquals(2, pager.getCurrentItem());
        assertFalse(guide.isFinishing());
        assertEquals("", storedVersion());

        // Only a drag past the last page stores the version, starts MainActivity and finishes.
        drag(pager, 300, 20);
        assertEquals("V1.0", storedVersion());
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Exactly one MainActivity start was queued.
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertEquals(998, shadowOf(guide).getResultCode());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void backInTheGuideFinishesTheAppUnderIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Peeked rather than consumed, so startGuide can still check and clear the same request.
        ShadowActivity.IntentForResult request = shadowOf(main).peekNextStartedActivityForResult();
        GuideActivity guide = startGuide(main);
        guide.onBackPressed();
        assertEquals(999, shadowOf(guide).getResultCode());
        // Delivers the guide's 999 result to main as if it were returning from the guide, which
        // must finish main.
        shadowOf(main).receiveResult(request.intent, shadowOf(guide).getResultCode(), null);
        assertTrue(main.isFinishing());
    }
}
