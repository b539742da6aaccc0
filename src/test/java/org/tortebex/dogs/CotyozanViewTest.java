/*
 * Tests CotyozanView, the game board, by calling its SurfaceHolder callbacks by hand and reading
 * its private fields through ReflectionHelpers. A FrameHolder replaces the view's holder, so each
 * canvas the drawing loop locks is a Frame that records the background colour and the drawn
 * bitmaps' resource ids, then lands in a queue the test thread reads. The tests cover the board's
 * layout (nine characters on a three-by-three grid plus five score digits) and the touch rules for
 * throwing a character and playing one of three sound players. They also cover one character's
 * animation lap, the throw counter's digits, and releasing the players at pause, stop and destroy.
 */
package org.tortebex.dogs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The host's part: Robolectric never makes a surface, so the test calls the callbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CotyozanViewTest {

	/** A frame: the background colour and the resources of the bitmaps drawn, in order. */
	static class Frame extends Canvas {
		/**
		 * The last colour passed to drawColor.
		 */
		int background;
		final List<Integer> bitmaps = new ArrayList<>();

		@Override
		public void drawColor(int color) {
			background = color;
		}

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			// Only this drawBitmap overload is recorded; each entry is the drawable resource id
			// the bitmap was decoded from.
			bitmaps.add(shadowOf(bitmap).getCreatedFromResId());
		}
	}

	/** The surface the device would give: each locked canvas is a Frame, posted here. */
	static class FrameHolder extends ShadowSurfaceView.FakeSurfaceHolder {
		/**
		 * A blocking queue, since frames are posted from the view's executor thread and read on
		 * the test thread.
		 */
		final LinkedBlockingQueue<Frame> posted = new LinkedBlockingQueue<>();

		@Override
		public Canvas lockCanvas() {
			// A fresh Frame for every lock, so each posted frame holds a single draw pass.
			return new Frame();
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			// The cast holds because every canvas comes from lockCanvas above.
			posted.add((Frame) canvas);
		}
	}

	/**
	 * In grid order: index i sits in column i % 3 + 1 and row i / 3 + 1, so a to c form the top
	 * row.
	 */
	private static final String[] CHARAS = {"a", "b", "c", "d", "e", "f", "g", "h", "i"};
	private ActivityController<Cotyozan> controller;
	private CotyozanView view;
	private final FrameHolder holder = new FrameHolder();

	@Before
	public void launch() {
		// PlayerHelper keeps its three players and its AudioManager in static fields that outlive
		// a test, so all four are cleared before each test.
		for (String field : new String[] {"mMediaPlayer1", "mMediaPlayer2", "mMediaPlayer3", "audio"}) {
			ReflectionHelpers.setStaticField(PlayerHelper.class, field, null);
		}
		// Every media source reports a 500 ms duration and no preparation delay, so each player
		// can be prepared and started.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		controller = Robolectric.buildActivity(Cotyozan.class).setup();
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		view = (CotyozanView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		// Swapped in after setup, so every canvas the view locks from now on comes from this
		// holder.
		ReflectionHelpers.setField(view, "holder", holder);
	}

	/** Creates the surface and destroys it again, leaving the nine characters at rest. */
	private void restingBoard() throws InterruptedException {
		view.surfaceCreated(holder);
		view.surfaceDestroyed(holder);
		// surfaceDestroyed is expected to shut down the executor; awaitTermination returns false,
		// failing the test, if the loop has not ended within five seconds.
		assertTrue(executor().awaitTermination(5, TimeUnit.SECONDS));
	}

	private ExecutorService executor() {
		return ReflectionHelpers.getField(view, "executor");
	}

	private Object chara(String c) {
		return ReflectionHelpers.getField(view, "chara" + c);
	}

	private boolean throwing(String c) {
		return ReflectionHelpers.getField(chara(c), "throwing");
	}

	private int throwCount() {
		return ReflectionHelpers.getField(view, "throwCount");
	}

	private void touch(int action, int x, int y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Touches the centre of the character's grid cell (columns and rows 1 to 3). */
	private void touchCell(int action, int column, int row) {
		// Centres sit at quarter points: column 2, row 3 is (disp_w / 2, 3 * disp_h / 4).
		touch(action, Cotyozan.disp_w / 4 * column, Cotyozan.disp_h / 4 * row);
	}

	private MediaPlayer player(int n) {
		return ReflectionHelpers.getStaticField(PlayerHelper.class, "mMediaPlayer" + n);
	}

	@Test
	public void surfaceStartsTheLoopThatDrawsTheBoard() throws Exception {
		view.surfaceCreated(holder);
		// Waits up to five seconds for the loop's first frame; null means none came.
		Frame frame = holder.posted.poll(5, TimeUnit.SECONDS);
		view.surfaceDestroyed(holder);
		assertTrue(executor().awaitTermination(5, TimeUnit.SECONDS));

		assertNotNull(frame);
		assertEquals(Color.rgb(153, 204, 0), frame.background);
		// Fourteen bitmaps: the nine characters at indices 0 to 8, then the five digits at 9 to
		// 13.
		assertEquals(14, frame.bitmaps.size());
		for (int i = 0; i < 9; i++) {
			Rect rect = ReflectionHelpers.getField(chara(CHARAS[i]), "rect");
			// A delta of 1 allows for integer rounding of the rect centre.
			assertEquals(Cotyozan.disp_w / 4 * (i % 3 + 1), rect.centerX(), 1);
			assertEquals(Cotyozan.disp_h / 4 * (i / 3 + 1), rect.centerY(), 1);
		}
		// five digits, rect1 (ones) at the right to rect5 (ten-thousands) at the left
		for (int place = 1; place <= 5; place++) {
			// With no throws yet, every digit shows 0.
			assertEquals(R.drawable.no0, (int) frame.bitmaps.get(8 + place));
			Rect rect = ReflectionHelpers.getField(view, "rect" + place);
			assertTrue(rect.height() > 0);
			if (place < 5) {
				Rect left = ReflectionHelpers.getField(view, "rect" + (place + 1));
				assertTrue(left.right <= rect.left);
			}
		}
	}

	@Test
	public void touchThrowsARestingCharacterAndPlaysASound() throws Exception {
		restingBoard();
		touchCell(MotionEvent.ACTION_DOWN, 1, 1);
		assertEquals(1, throwCount());
		assertTrue(throwing("a"));
		assertTrue(player(1).isPlaying());
	}

	@Test
	public void throwRules() throws Exception {
		restingBoard();
		// ACTION_MOVE throws as well, here character e in the centre cell.
		touchCell(MotionEvent.ACTION_MOVE, 2, 2);
		assertTrue(throwing("e"));
		assertEquals(1, throwCount());
		touchCell(MotionEvent.ACTION_DOWN, 2, 2);
		assertEquals("a thrown character ignores touches", 1, throwCount());
		// Raw pixel (2, 2) lies in no character's box, so nothing is counted.
		touch(MotionEvent.ACTION_DOWN, 2, 2);
		assertEquals("outside every box", 1, throwCount());
		// ACTION_UP at a's centre throws nothing.
		touch(MotionEvent.ACTION_UP, Cotyozan.disp_w / 4, Cotyozan.disp_h / 4);
		assertFalse(throwing("a"));

		// the edge that the boxes of g and h share throws h alone
		int x = Cotyozan.disp_w / 4 + Cotyozan.disp_w / 8;
		touch(MotionEvent.ACTION_DOWN, x, Cotyozan.disp_h / 4 * 3);
		assertTrue(throwing("h") && !throwing("g"));
		assertEquals(2, throwCount());
		touchCell(MotionEvent.ACTION_DOWN, 1, 3);
		// e, h and g each took one player, so all three are playing at once.
		assertTrue(player(1).isPlaying() && player(2).isPlaying() && player(3).isPlaying());

		touchCell(MotionEvent.ACTION_DOWN, 3, 3);
		assertEquals("all three players busy: counted, no sound", 4, throwCount());
		assertTrue(throwing("i"));
	}

	@Test
	public void thrownCharacterRunsOneLapAndRestsOnItsFrame() throws Exception {
		final int[] shown = new int[1];
		// Seventy frames form five groups of 14; each frame's draw writes its index into shown[0],
		// which tells which frame the character drew.
		Drawable[] frames = new Drawable[70];
		for (int i = 0; i < frames.length; i++) {
			final int frame = i;
			frames[i] = new ColorDrawable() {
				@Override
				public void draw(Canvas canvas) {
					shown[0] = frame;
				}
			};
		}
		for (String c : CHARAS) {
			Class<?> type = Class.forName("org.tortebex.dogs.Chara" + c);
			// Each class Charaa to Charai is built by reflection with these frames at position (0,
			// 0).
			Object chara = type.getConstructor(Drawable[].class, float.class, float.class)
					.newInstance(frames, 0f, 0f);
			// init picks one of five groups at random: rest on each until all five are seen
			Set<Integer> groups = new HashSet<>();
			while (groups.size() < 5) {
				ReflectionHelpers.callInstanceMethod(chara, "init");
				ReflectionHelpers.callInstanceMethod(chara, "draw",
						ReflectionHelpers.ClassParameter.from(Canvas.class, new Canvas()));
				int rest = shown[0];
				// The group's first frame, e.g. rest 31 gives group 28.
				int group = rest / 14 * 14;
				groups.add(group);
				type.getField("throwing").setBoolean(chara, true);
				for (int step = 1; step <= 13; step++) {
					ReflectionHelpers.callInstanceMethod(chara, "move");
					ReflectionHelpers.callInstanceMethod(chara, "draw",
							ReflectionHelpers.ClassParameter.from(Canvas.class, new Canvas()));
					// Worked example: rest 31 in group 28 shows 32 after step 1, wraps to 28 at
					// step 11, shows 29 at step 12 and returns to 31 at step 13, when throwing
					// turns false.
					int expected = step < 13 ? group + (rest - group + step) % 14 : rest;
					assertEquals("Chara" + c + " step " + step, expected, shown[0]);
					assertEquals(step < 13, type.getField("throwing").getBoolean(chara));
				}
			}
		}
	}

	@Test
	public void counterDrawsTheThrowCountsDigits() throws Exception {
		restingBoard();
		// 12344, plus the throw of f below, gives 12345.
		ReflectionHelpers.setField(view, "throwCount", 12344);
		touchCell(MotionEvent.ACTION_DOWN, 3, 2);
		// Draws once on the test thread; take blocks until that frame is posted.
		view.draw();
		Frame frame = holder.posted.take();
		Drawable[] digits = ReflectionHelpers.getField(view, "digits");
		for (int place = 1; place <= 5; place++) {
			// Place 1 (ones) shows 5 and place 5 shows 1; the check assumes that the drawables no0
			// to no9 have consecutive resource ids.
			int digit = 6 - place;
			assertEquals(R.drawable.no0 + digit, (int) frame.bitmaps.get(8 + place));
			// Each digit drawable is expected to carry its place's rect as bounds.
			assertEquals(ReflectionHelpers.getField(view, "rect" + place), digits[digit].getBounds());
		}
	}

	@Test
	public void pauseStopAndDestroyReleaseThePlayers() throws Exception {
		restingBoard();
		Runnable[] steps = {controller::pause, controller::stop, controller::destroy};
		for (int i = 0; i < steps.length; i++) {
			// A different top-row cell each round (a, b, c), since a character that is already
			// thrown ignores touches.
			touchCell(MotionEvent.ACTION_DOWN, i + 1, 1);
			assertTrue(player(1).isPlaying());
			MediaPlayer[] made = {player(1), player(2), player(3)};
			steps[i].run();
			for (int n = 1; n <= 3; n++) {
				assertNull(player(n));
				// Each lifecycle step releases all three players, leaving each in END, and clears
				// their fields.
				assertEquals(ShadowMediaPlayer.State.END, shadowOf(made[n - 1]).getState());
			}
		}
		// After destroy, a new touch still plays a sound, so a player is there again even though
		// the fields were cleared.
		touchCell(MotionEvent.ACTION_DOWN, 1, 2);
		assertTrue(player(1).isPlaying());
	}
}
