/*
 * Drives MainActivity under Robolectric and checks stored text and colors, scrolling, and the menu
 * through its package-visible fields and the default shared preferences. Every test builds its own
 * activity, and the keys "BanText", "clrBack" and "clrChar" tie what the tests write or read to
 * what the activity saves. Scrolling is measured by advancing the paused main looper by a fixed
 * time and reading iStage.
 */
package com.dalbenor.android.banner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Test
	public void startShowsSavedTextAndColors() {
		// commit writes synchronously, so the values are stored before the activity is created and
		// reads them.
		pref.edit().putString("BanText", "Hi").putInt("clrBack", Color.BLUE).putInt("clrChar", Color.YELLOW).commit();
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		assertEquals("Hi", ((EditText) a.findViewById(R.id.edit_txt)).getText().toString());
		assertEquals("Hi", a.strDisp);
		assertEquals(Color.BLUE, a.backColor);
		assertEquals(Color.YELLOW, a.charColor);
		assertSame(a.findViewById(R.id.layout_1), a.mView.getParent());
	}

	@Test
	public void buttonSetsAndSavesText() {
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		((EditText) a.findViewById(R.id.edit_txt)).setText("\uAC00\uB098A");
		a.findViewById(R.id.btn_reset).performClick();
		assertEquals("\uAC00\uB098A", a.strDisp);
		// For this three-character string the text width is expected to be 5 * szText / 2, with
		// integer division.
		assertEquals(5 * a.szText / 2, a.iLeng);
		assertEquals("\uAC00\uB098A", pref.getString("BanText", null));
	}

	@Test
	public void scrollsOneStepATickAfterComingBack() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = c.get();
		int start = a.iStage;
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// 100 ms of looper time must advance iStage by 10, one step per 10 ms tick.
		assertEquals(start + 10, a.iStage);
		// The full pause-to-resume cycle must leave exactly one ticker running: two would give
		// start + 30 below, none would leave start + 10.
		c.pause().stop().restart().start().resume();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(start + 20, a.iStage);
	}

	@Test
	public void passRestartsAndHoldsAtLeftEdge() {
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		// Puts the stage on the last step of a pass; with szWidth 720 and iSpeed 4 this is 719 / 4
		// = 179.
		a.iStage = (a.szWidth - 1) / a.iSpeed;
		a.mView.draw(new Canvas());
		ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
		assertEquals(0, a.iStage);
		// After wrapping, the stage stays at 0 for the rest of the first second, and only the next
		// tick moves it to 1.
		ShadowLooper.idleMainLooper(990, TimeUnit.MILLISECONDS);
		assertEquals(0, a.iStage);
		ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
		assertEquals(1, a.iStage);
	}

	@Test
	public void menuPicksBothColors() {
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		// menu_1 picks the background color and menu_2 the text color; in the dialog's grid index
		// 3 is red and 4 green.
		assertTrue(shadowOf(a).clickMenuItem(R.id.menu_1));
		pick(3);
		assertTrue(shadowOf(a).clickMenuItem(R.id.menu_2));
		pick(4);
		assertEquals(Color.RED, a.backColor);
		assertEquals(Color.GREEN, a.charColor);
		assertEquals(Color.RED, pref.getInt("clrBack", 0));
		assertEquals(Color.GREEN, pref.getInt("clrChar", 0));
	}

	/**
	 * Clicks the swatch at the given index in the latest dialog: the first child of the content
	 * frame is the swatch grid, and a pick must close the dialog.
	 */
	private void pick(int swatch) {
		Dialog d = ShadowDialog.getLatestDialog();
		((ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(swatch).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void menuOpensHomePage() {
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		// menu_3 must start an ACTION_VIEW intent carrying the home page address, checked below.
		assertTrue(shadowOf(a).clickMenuItem(R.id.menu_3));
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://www.dalbenor.com/", i.getDataString());
	}
}
