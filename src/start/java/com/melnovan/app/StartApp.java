package com.melnovan.app;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melnovan.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the app in its host, Robolectric, from the manifest's launcher, with the stand-in
 * server. A first run goes through the splash, the terms with the language choice (the property
 * start.language, arabic or english) and on to Home; a later run goes from the splash to Home. Each
 * screen's texts are printed and its picture saved in target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer server = Screens.startServer();
		// Defaults to english when the property is not given.
		String language = System.getProperty("start.language", "english");
		try {
			show("1-splash", Screens.launch());
			Activity terms = Screens.next();
			Dialog dialog = Screens.latestDialog();
			show("2-language", dialog.getWindow().getDecorView());
			// Any value other than "arabic" chooses the English button.
			Screens.click(dialog.findViewById(language.equals("arabic") ? R.id.arabicB : R.id.englishB));
			show("3-terms", terms);
			Screens.click(terms.findViewById(R.id.agreeB));
			Activity home = Screens.next();
			show("4-home", home);
			// Finishing Home lets the second launch show the later-run path, from the splash
			// straight to Home.
			home.finish();
			System.out.println("== later run");
			Screens.launch();
			show("5-home-later-run", Screens.next());
		} finally {
			// Stopped in finally, so a failed step does not leave the server running.
			server.stop();
		}
	}

	private static void show(String name, Activity activity) throws Exception {
		show(name, activity.getWindow().getDecorView());
	}

	/** Prints the texts shown on a screen and saves its picture. */
	private static void show(String name, View root) throws Exception {
		System.out.println("== " + name);
		print(root);
		// Width fixed at 480. Height is at most 800, so a short dialog keeps its own height.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
		root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
		// Math.max(1, ...) because a view measured at height 0 would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/start/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void print(View view) {
		// Hidden views and everything under them are skipped.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			// A field with no text prints its hint in brackets instead.
			if (text.length() > 0)
				System.out.println("  " + text.toString().trim().replace("\n", "\n  "));
			else if (hint != null)
				System.out.println("  (" + hint + ")");
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
		// An AdapterView with no child views yet prints its adapter's items instead, so its
		// content still shows.
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null && ((ViewGroup) view).getChildCount() == 0)
			for (int i = 0; i < ((AdapterView<?>) view).getAdapter().getCount(); i++)
				System.out.println("  " + ((AdapterView<?>) view).getAdapter().getItem(i));
	}
}
