/*
 * Native graphics mode gives the canvas real pixels, so the decor view drawn after a second of
 * looper time shows the banner as it has scrolled by then.
 */
package com.dalbenor.android.banner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

// Starts the app as Android does, types -Dtext into the field, taps the button and
// writes the screen to target/screen.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) a.findViewById(R.id.edit_txt)).setText(System.getProperty("text", "Hello"));
		a.findViewById(R.id.btn_reset).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		View v = a.getWindow().getDecorView();
		// The bitmap takes the decor view's size as laid out by setup.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		// The target directory must already exist, or opening the stream throws;
		// try-with-resources closes the stream even if compress fails.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality value 100 has no effect.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
