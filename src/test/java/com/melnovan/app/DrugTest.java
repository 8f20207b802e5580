/*
 * Checks the drug screens reached from grid position 0 on Home: the English and Arabic letter
 * indexes with their drug lists, the Home search box suggestions, and a drug's expandable
 * sections, including a reload after going offline. The row helper reads list items as Drug
 * objects and takes their English names, so assertions compare plain names.
 */
package com.melnovan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ExpandableListActivity;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovan.app.activity.drug.DrugActivity;
import com.melnovan.app.util.model.Drug;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** The drug index by letter, the search box, and a drug's details. */
@RunWith(RobolectricTestRunner.class)
public class DrugTest extends ServerTest {


	private static String row(ListView list, int position) {
		return ((Drug) list.getAdapter().getItem(position)).getEnglishName();
	}

	private Activity drugs(String language) throws Exception {
		Activity home = Screens.home(language);
		((GridView) home.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		return Screens.next();
	}

	@Test
	public void lettersListTheirDrugsInEitherAlphabet() throws Exception {
		Activity drugs = drugs("english");
		ListView letters = (ListView) drugs.findViewById(R.id.englishLettersList);
		ListView list = (ListView) drugs.findViewById(R.id.englishDrugsLV);
		// 26 English letters; the first letter's list starts with its two drugs in alphabetical
		// order.
		assertEquals(26, letters.getAdapter().getCount());
		assertEquals("Amoxicillin", row(list, 0));
		assertEquals("Aspirin", row(list, 1));

		letters.performItemClick(null, 1, 1);
		assertEquals("Brufen", row(list, 0));
		// Position 16 is a letter with no drugs: the empty note must be visible and take space
		// once the looper has idled, and the adapter must be null rather than still holding the
		// previous letter's rows.
		letters.performItemClick(null, 16, 16);
		assertEquals(View.VISIBLE, drugs.findViewById(R.id.englishNoTermsTV).getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("the note shows under the empty list", drugs.findViewById(R.id.englishNoTermsTV).getHeight() > 0);
		assertNull("no rows left from the letter before", list.getAdapter());

		// Switching language shows the 28-letter Arabic index; its first letter lists three drugs,
		// and the first row's text is read through the adapter's row view.
		Screens.click(drugs.findViewById(R.id.changeLanguageB));
		ListView arabic = (ListView) drugs.findViewById(R.id.arabicDrugsLV);
		assertEquals(28, ((ListView) drugs.findViewById(R.id.arabicLettersList)).getAdapter().getCount());
		assertEquals(3, arabic.getAdapter().getCount());
		assertEquals("اسبرين", ((TextView) arabic.getAdapter().getView(0, null, arabic).findViewById(R.id.termRowTV)).getText());

		arabic.performItemClick(null, 0, 0);
		assertEquals(DrugActivity.class, Screens.started());
	}

	@Test
	public void searchBoxSuggestsAndOpensTheDrug() throws Exception {
		Activity home = Screens.home("english");
		AutoCompleteTextView search = (AutoCompleteTextView) home.findViewById(R.id.searchAutoACTV);
		// Two typed letters give two suggestions; the full name plus IME_ACTION_SEARCH opens that
		// drug, with its name in the title bar.
		search.setText("pa");
		assertEquals(2, search.getAdapter().getCount());
		assertEquals("Panadol", search.getAdapter().getItem(0));
		search.setText("Panadol");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Activity drug = Screens.next();
		assertTrue(drug instanceof DrugActivity);
		assertEquals("Panadol", Screens.text(drug, R.id.sllidingTitleBarText));
	}

	@Test
	public void drugDetailsOpenOneSectionAtATimeAndReloadOffline() throws Exception {
		Activity drugs = drugs("english");
		((ListView) drugs.findViewById(R.id.englishLettersList)).performItemClick(null, 15, 15);
		ListView list = (ListView) drugs.findViewById(R.id.englishDrugsLV);
		assertEquals("Paracetamol", row(list, 1));
		list.performItemClick(null, 1, 1);
		final ExpandableListActivity drug = (ExpandableListActivity) Screens.next();
		// Loaded means the expandable adapter is set; the same check is reused after the reload,
		// once the adapter has been cleared.
		Callable<Boolean> loaded = new Callable<Boolean>() {
			public Boolean call() {
				return drug.getExpandableListAdapter() != null;
			}
		};
		Screens.waitUntil(loaded);
		ExpandableListView sections = drug.getExpandableListView();
		// Child text keeps each line of a section, joined with a newline.
		assertEquals("the ten sections less the empty one", 9, drug.getExpandableListAdapter().getGroupCount());
		assertEquals("الحمى\nالصداع", drug.getExpandableListAdapter().getChild(1, 0));
		// Expanding group 2 must collapse group 0.
		sections.expandGroup(0);
		sections.expandGroup(2);
		assertTrue(sections.isGroupExpanded(2));
		assertFalse("one open at a time", sections.isGroupExpanded(0));

		// With the network off, going back on the drug screen must leave the reload icon visible.
		Screens.offline();
		Screens.back(drug);
		View reload = drug.findViewById(R.id.imageReloadIV);
		assertEquals(View.VISIBLE, reload.getVisibility());
		// Clearing the adapter before going online makes the second wait prove a real reload,
		// after which the icon is hidden.
		drug.setListAdapter(null);
		Screens.online();
		Screens.click(reload);
		Screens.waitUntil(loaded);
		assertEquals(View.GONE, reload.getVisibility());
	}
}
