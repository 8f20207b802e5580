/*
 * Checks launching the app against the local server that ServerTest starts for each test: the
 * first run's language dialog and terms screen, Home's six-cell grid and price panel, a later run
 * that goes straight to Home, and an offline run in Arabic.
 */
package com.melnovan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.melnovan.app.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {


	@Test
	public void firstRunChoosesLanguageAgreesAndShowsHomeWithPrice() throws Exception {
		Screens.launch();
		Activity terms = Screens.next();
		Screens.click(Screens.latestDialog().findViewById(R.id.englishB));
		assertEquals("Terms Of Use", Screens.text(terms, R.id.termAndCondotionsTitleTV));
		assertTrue(Screens.text(terms, R.id.termAndCondotionsTV).startsWith("By using this application"));

		Screens.click(terms.findViewById(R.id.agreeB));
		Activity home = Screens.next();
		assertTrue(home instanceof HomeActivity);
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals("Contact us", grid.getAdapter().getItem(5));
		assertEquals(View.VISIBLE, home.findViewById(R.id.melnovanPricrV).getVisibility());
		assertEquals("2.35", Screens.text(home, R.id.thePriceNumberTV));

		// A later run skips the terms.
		home.finish();
		Screens.launch();
		// Screens.next returns the first activity started after this launch, so showing the terms
		// screen again would fail the instanceof check.
		assertTrue(Screens.next() instanceof HomeActivity);
	}

	@Test
	public void offlineRunWaitsThenHidesThePrice() throws Exception {
		Screens.offline();
		long start = System.currentTimeMillis();
		Screens.launch();
		Activity terms = Screens.next();
		// The time is measured in wall-clock milliseconds around launch and Screens.next, so
		// offline the app must take at least 2000 ms before it starts the terms screen.
		assertTrue(System.currentTimeMillis() - start >= 2000);
		Screens.click(Screens.latestDialog().findViewById(R.id.arabicB));
		assertEquals("شروط الاستخدام", Screens.text(terms, R.id.termAndCondotionsTitleTV));
		Screens.click(terms.findViewById(R.id.agreeB));
		Activity home = Screens.next();
		// The offline panel must be INVISIBLE, not GONE, so it keeps its space instead of
		// collapsing.
		assertEquals(View.INVISIBLE, home.findViewById(R.id.melnovanPricrV).getVisibility());
		assertEquals("الأدوية", ((GridView) home.findViewById(R.id.gridview)).getAdapter().getItem(0));
	}
}
