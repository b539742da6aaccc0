/*
 * Checks the Cotyozan activity under Robolectric: that setup gives a full-screen window with no
 * title, holding the CotyozanView and the ad layout; that the activity finishes itself under
 * another package name; and that menu item 1 opens a volume dialog bound to the music stream. The
 * dialog's seek bar sets the volume at once and its check box mutes at once. OK then zeroes and
 * mutes the stream when the box is checked, or leaves the stream as it is when it is not.
 */
package org.tortebex.dogs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Looper;
import android.view.Display;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.adsmogo.adview.AdsMogoLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CotyozanTest {

	@Before
	public void freshAudio() {
		// PlayerHelper keeps the first AudioManager it is given, and it outlives a test.
		ReflectionHelpers.setStaticField(PlayerHelper.class, "audio", null);
	}

	@Test
	public void startsFullScreenWithBoardAndAdLayout() {
		Cotyozan activity = Robolectric.buildActivity(Cotyozan.class).setup().get();
		assertFalse(activity.isFinishing());
		Display display = activity.getWindowManager().getDefaultDisplay();
		// Cotyozan keeps the display size in static fields, which other tests use to place touches
		// and to check the AdChina resolution.
		assertEquals(display.getWidth(), Cotyozan.disp_w);
		assertEquals(display.getHeight(), Cotyozan.disp_h);
		Window window = activity.getWindow();
		assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The view sits one level down, inside the content view's first child.
		assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof CotyozanView);
		assertTrue(activity.findViewById(R.id.adsMogoView) instanceof AdsMogoLayout);
	}

	@Test
	public void closesItselfUnderAnotherPackageName() {
		ActivityController<Cotyozan> controller = Robolectric.buildActivity(Cotyozan.class);
		// The package name is changed before setup, so the creation steps already see the other
		// name and the activity ends up finishing.
		controller.get().getApplicationInfo().packageName = "org.example.copy";
		assertTrue(controller.setup().get().isFinishing());
	}

	@Test
	public void volumeDialogSetsAndMutesTheMusicStream() {
		Cotyozan activity = Robolectric.buildActivity(Cotyozan.class).setup().get();
		AudioManager audio = activity.getSystemService(AudioManager.class);
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals("音量设置", menu.findItem(1).getTitle().toString());
		activity.onOptionsItemSelected(menu.findItem(1));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ShadowDialog shadow = shadowOf(dialog);
		assertEquals(activity.getString(R.string.sounds_2), shadow.getTitle().toString());
		// Not cancelable, so the dialog closes only through its button.
		assertFalse(shadow.isCancelable());
		// The dialog view holds the seek bar first and the check box second.
		ViewGroup ll = (ViewGroup) shadowOf(dialog).getView();
		SeekBar bar = (SeekBar) ll.getChildAt(0);
		CheckBox box = (CheckBox) ll.getChildAt(1);
		// The bar runs from 0 to the music stream's maximum, and here it starts at 0.
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
		assertEquals(0, bar.getProgress());
		assertEquals(activity.getString(R.string.sounds_1), box.getText().toString());
		assertTrue(box.isChecked());

		// Moving the bar sets the volume straight away, before OK.
		bar.setProgress(7);
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Toggling the box mutes or unmutes straight away.
		box.setChecked(false);
		assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
		box.setChecked(true);
		assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The looper is run before checking that the dialog has closed.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// With the box checked, OK leaves the stream at volume 0 and muted, even though the bar
		// was moved to 7.
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void okWithTheBoxUncheckedChangesNothing() {
		Cotyozan activity = Robolectric.buildActivity(Cotyozan.class).setup().get();
		AudioManager audio = activity.getSystemService(AudioManager.class);
		// Volume 5 is set before the dialog opens, and the box then starts unchecked, unlike in
		// the test above, where the bar started at 0.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		shadowOf(activity).clickMenuItem(1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		CheckBox box = (CheckBox) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(1);
		assertFalse(box.isChecked());

		// With the box unchecked, OK keeps volume 5 and the stream unmuted.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
	}
}
