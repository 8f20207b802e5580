/*
 * Drives the emergency-number, about-us and contact screens from the home grid under Robolectric
 * and checks what each shows, starts or sends. Each test starts from Screens.home and opens a grid
 * cell with cell. Outgoing intents are read with nextIntent. Where a value is filled in only after
 * a screen opens, the test polls with Screens.waitUntil. What the contact form posted is read
 * through the server field this class inherits from ServerTest.
 */
package com.melnovan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.melnovan.app.activity.aboutUs.BrowseMapActivity;
import com.melnovan.app.activity.aboutUs.MelnovanNewsActivity;

import org.json.simple.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Emergency numbers, about us (about, map, news, video) and contact us. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest extends ServerTest {


	/**
	 * Clicks the grid item at position, passing the same number as its row id, then returns what
	 * Screens.next yields, which every caller treats as the screen that item opened. Cell 1 is
	 * used for emergency numbers, 3 for about us and 5 for contact.
	 */
	private Activity cell(Activity home, int position) throws Exception {
		((GridView) home.findViewById(R.id.gridview)).performItemClick(null, position, position);
		return Screens.next();
	}

	private static Intent nextIntent() {
		// getNextStartedActivity removes the intent it returns, so two calls in a row see two
		// different starts, and null comes back once none remain.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void emergencyNumbersFollowTheLocationAndTheChosenCountry() throws Exception {
		Activity home = Screens.home("english");
		// A last known GPS position at latitude 31.9, longitude 35.9, which the test expects to
		// select Jordan at spinner position 1.
		Location amman = new Location(LocationManager.GPS_PROVIDER);
		amman.setLatitude(31.9);
		amman.setLongitude(35.9);
		LocationManager locations = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, amman);
		final Activity emergency = cell(home, 1);
		// The country is chosen some time after the screen opens, so the test polls for position 1
		// instead of asserting at once.
		Screens.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((Spinner) emergency.findViewById(R.id.countrySP)).getSelectedItemPosition() == 1;
			}
		});
		assertEquals("Jordan", ((Spinner) emergency.findViewById(R.id.countrySP)).getSelectedItem());
		assertEquals("911", Screens.text(emergency, R.id.policeTV));

		Spinner country = (Spinner) emergency.findViewById(R.id.countrySP);
		// Position 3 is picked and the spinner clicked; the asserts expect police 122 and fire 180
		// for that entry.
		country.setSelection(3);
		Screens.click(country);
		assertEquals("122", Screens.text(emergency, R.id.policeTV));
		assertEquals("180", Screens.text(emergency, R.id.fireTV));
		Screens.click(emergency.findViewById(R.id.policeRL));
		// Tapping the police row must start ACTION_CALL to the number shown, so the data string is
		// tel: followed by 122.
		Intent call = nextIntent();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:122", call.getDataString());
		// Going back to position 0 hides the whole numbers box.
		country.setSelection(0);
		Screens.click(country);
		assertEquals(View.GONE, emergency.findViewById(R.id.numbersBoxRL).getVisibility());

		// A place in a country that the list lacks leaves the choice alone.
		Location london = new Location(LocationManager.GPS_PROVIDER);
		london.setLatitude(51.5);
		london.setLongitude(-0.1);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, london);
		// Reopens the screen with the intent it was first started with, so a fresh instance reads
		// the new last known position.
		final Activity abroad = Screens.open(emergency.getIntent());
		// The test takes the police row icon turning INVISIBLE as the point after which the
		// selection is final.
		Screens.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return abroad.findViewById(R.id.policerowIV).getVisibility() == View.INVISIBLE;
			}
		});
		assertEquals(0, ((Spinner) abroad.findViewById(R.id.countrySP)).getSelectedItemPosition());

		// No location: the app asks for the location settings.
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		Screens.open(emergency.getIntent());
		assertEquals("Location is off. Do you want to turn it on in the settings?", Screens.alert());
	}

	@Test
	public void aboutUsTabsOpenTheSiteTheMapTheNewsAndTheVideo() throws Exception {
		// Grid cell 3 opens a TabActivity, which is an ActivityGroup, so the activity inside the
		// current tab is taken from its LocalActivityManager rather than from Screens.next.
		TabActivity about = (TabActivity) cell(Screens.home("english"), 3);
		assertEquals(3, about.getTabWidget().getTabCount());
		assertEquals("About opens first in English", "about", about.getTabHost().getCurrentTabTag());
		Activity aboutTab = ((ActivityGroup) about).getLocalActivityManager().getCurrentActivity();
		Screens.click(aboutTab.findViewById(R.id.goToMelnovanSiteRL));
		// The site row starts a view of the site address; nextIntent consumes that start before
		// the map row is tapped.
		assertEquals("http://www.company.example", nextIntent().getDataString());
		Screens.click(aboutTab.findViewById(R.id.goToMelnovanMapRL));
		// The map row opens BrowseMapActivity as its own screen, and its coloured image must
		// already have a drawable.
		Activity map = Screens.next();
		assertTrue(map instanceof BrowseMapActivity);
		assertNotNull(((ImageView) map.findViewById(R.id.imageViewColored)).getDrawable());

		about.getTabHost().setCurrentTab(1);
		// setCurrentTab swaps the current activity, so the news activity is fetched only after the
		// switch.
		final Activity news = ((ActivityGroup) about).getLocalActivityManager().getCurrentActivity();
		final ListView items = (ListView) news.findViewById(R.id.melnovanLV);
		// The news list gets its adapter only once the items have loaded, so the test polls for it
		// and then expects 2 items.
		Screens.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return items.getAdapter() != null;
			}
		});
		assertEquals(2, items.getAdapter().getCount());
		items.performItemClick(null, 0, 0);
		Activity item = Screens.next();
		assertTrue(item instanceof MelnovanNewsActivity);
		assertEquals("Melnovan opens a new research centre", Screens.text(item, R.id.newsTitleTV));
		assertTrue(Screens.text(item, R.id.melnovanNewsTV).endsWith("chronic diseases & share its results."));
		// Going back from a news item must land on the News tab, whose tag is myDieseaseActivity,
		// not on the first tab.
		Screens.back(about);
		assertEquals("back on the News tab", "myDieseaseActivity", about.getTabHost().getCurrentTabTag());

		about.getTabHost().setCurrentTab(2);
		Activity video = ((ActivityGroup) about).getLocalActivityManager().getCurrentActivity();
		// The video button only has to start some ACTION_VIEW intent; its data is not checked.
		Screens.click(video.findViewById(R.id.videoIB));
		assertEquals(Intent.ACTION_VIEW, nextIntent().getAction());
	}

	@Test
	public void contactFormSendsTheMessage() throws Exception {
		Activity contact = cell(Screens.home("english"), 5);
		// Send is tried first with every field empty; the test then reads the hints of the name
		// and message fields.
		Screens.click(contact.findViewById(R.id.sendB));
		assertEquals("Please enter your full name", ((EditText) contact.findViewById(R.id.fullNameET)).getHint().toString());
		assertEquals("Please enter your message", ((EditText) contact.findViewById(R.id.theMsgET)).getHint().toString());

		Screens.type(contact, R.id.fullNameET, "Huda Nasser");
		Screens.type(contact, R.id.emailET, "huda@example.com");
		((Spinner) contact.findViewById(R.id.categorySP)).setSelection(1);
		Screens.type(contact, R.id.theMsgET, "Please add more drugs.");
		// Category position 1 is expected to go out as Suggestion.
		Screens.click(contact.findViewById(R.id.sendB));
		assertEquals("Thank you, we have received your message", Screens.alert());
		// Confirming the thank-you alert finishes the contact screen.
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(contact.isFinishing());
		// server.messages holds what the form posted; the first entry is read as a JSONObject, and
		// its category and message are compared.
		JSONObject sent = (JSONObject) server.messages.get(0);
		assertEquals("Suggestion", sent.get("category"));
		assertEquals("Please add more drugs.", sent.get("message"));
	}
}
