/*
 * Loads the news RSS feed over HTTP and shows its items in a list whose rows open the full item.
 * onCreate wires the views, picks the Arabic or English reload image and no-content text, and
 * starts the first load. getData checks connectivity and then sends a request whose handler
 * callbacks show or hide the progress layout and the reload image. On success, readFeed turns the
 * XML into feedMessages and showData binds that list to a new adapter. The row-click listener
 * reads the same list by position, so the list and the adapter must always be replaced together.
 */
package com.melnovan.app.activity.aboutUs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melnovan.app.R;
import com.melnovan.app.util.AppConstants;
import com.melnovan.app.util.ConnectionDetector;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.adapter.CustomAdapter;
import com.melnovan.app.util.json.JSONParser;
import com.melnovan.app.util.rss.FeedMessage;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * News tab content: the items of the news RSS feed; a row opens the item.
 */
public class MelnovanNewsListActivity extends Activity {

	private ListView melnovanLV = null;
	private LinearLayout melnovanProgressLL = null;
	private ImageView melnovanReloadIV = null;
	private TextView noContentTV = null;
	private ConnectionDetector connectionDetector = null;
	/**
	 * Replaced as a whole on each successful load, never changed in place; the adapter rows and
	 * the click handler both index it by position.
	 */
	private ArrayList<FeedMessage> feedMessages = new ArrayList<FeedMessage>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.melnovan_list_view);
		melnovanLV = (ListView) findViewById(R.id.melnovanLV);
		melnovanProgressLL = (LinearLayout) findViewById(R.id.melnovanProgressLL);
		melnovanReloadIV = (ImageView) findViewById(R.id.melnovanReloadIV);
		noContentTV = (TextView) findViewById(R.id.noContentTV);
		connectionDetector = new ConnectionDetector(this);
		// Only the exact name "arabic" selects the Arabic resources; any other language gets the
		// English image and text.
		boolean arabic = new LanguageGetter(this).getSelectedLanguage().getName().equals("arabic");
		melnovanReloadIV.setImageResource(arabic ? R.drawable.click_here_a : R.drawable.click_here_e);
		noContentTV.setText(arabic ? R.string.no_content_lable : R.string.no_content_lable_en);
		melnovanReloadIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hidden before retrying; getData shows it again if the device is offline or the
				// load fails, so it stays gone only after a successful load.
				melnovanReloadIV.setVisibility(View.GONE);
				getData();
			}
		});
		melnovanLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is valid here because showData built the current adapter over this same
				// list.
				FeedMessage feedMessage = feedMessages.get(position);
				EasyTracker.getTracker().sendEvent("MelnovanNewsListActivity", "click", feedMessage.getTitle(), 1L);
				Intent goToNews = new Intent(MelnovanNewsListActivity.this, MelnovanNewsActivity.class);
				goToNews.putExtra(AppConstants.FEED_MSG_KEY, feedMessage);
				// Forwards the about-tab index this activity was started with, so the launching
				// intent must carry extras.
				goToNews.putExtra("currentAboutTab", getIntent().getExtras().getInt("currentAboutTab"));
				startActivity(goToNews);
			}
		});
		// The first load runs at creation; every later load comes only from a tap on the reload
		// image.
		getData();
		// Runs in onCreate, which comes before onStart, so the tracker has its context before
		// activityStart is called.
		EasyTracker.getInstance().setContext(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().sendView("MelnovanNewsListActivity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * Loads the feed when online; offline, or when the load fails, the reload image shows.
	 */
	private void getData() {
		// Cleared on every attempt; showData shows it again only when the parsed feed has no
		// items.
		noContentTV.setVisibility(View.GONE);
		// When offline, no request is sent and the progress layout never appears; only the reload
		// image is shown.
		if (!connectionDetector.isConntectWithoutDialog()) {
			melnovanReloadIV.setVisibility(View.VISIBLE);
			return;
		}
		// The handler's onStart runs before the request and onFinish after onSuccess or onFailure,
		// so the progress layout covers the whole request and is hidden however it ends.
		new JSONParser().getJSONFromGPSURL(this, AppConstants.RSS_NEWS_URL, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				melnovanProgressLL.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(String content) {
				try {
					// If parsing throws, the assignment never happens, so feedMessages and the
					// list on screen keep the previous items and the reload image appears.
					feedMessages = readFeed(content);
					showData();
				} catch (Exception e) {
					e.printStackTrace();
					melnovanReloadIV.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFailure(Throwable throwable, String content) {
				melnovanReloadIV.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFinish() {
				melnovanProgressLL.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * The title, description and publish date of each item of an RSS 2.0 feed.
	 */
	private ArrayList<FeedMessage> readFeed(String rss) throws Exception {
		// Only start tags matter. Each item tag creates a message and adds it to the list at once,
		// so later title, description and pubDate tags fill the most recent item. Tags before the
		// first item, such as the channel's own title, are skipped because message is still null.
		// For example, <channel><title>C</title><item><title>A</title></item></channel> gives one
		// message titled A.
		ArrayList<FeedMessage> messages = new ArrayList<FeedMessage>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(rss));
		FeedMessage message = null;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event != XmlPullParser.START_TAG)
				continue;
			String tag = parser.getName();
			if (tag.equals("item")) {
				message = new FeedMessage();
				messages.add(message);
			} else if (message != null && tag.equals("title")) {
				// nextText returns the element's text and leaves the parser on its end tag, so the
				// loop's next() moves on past it.
				message.setTitle(parser.nextText());
			} else if (message != null && tag.equals("description")) {
				message.setDescription(parser.nextText());
			} else if (message != null && tag.equals("pubDate")) {
				message.setPubDate(parser.nextText());
			}
		}
		return messages;
	}

	private void showData() {
		// An empty feed leaves the list without rows and shows the no-content text in its place.
		noContentTV.setVisibility(feedMessages.isEmpty() ? View.VISIBLE : View.GONE);
		melnovanLV.setAdapter(new CustomAdapter<FeedMessage>(this, R.layout.melnovan_list_view,
				R.layout.melnovan_news_row_view, feedMessages) {
			@Override
			public void customizeRow(View view, int position) {
				FeedMessage feedMessage = feedMessages.get(position);
				((TextView) view.findViewById(R.id.puplishDateTV)).setText(feedMessage.getPubDate());
				((TextView) view.findViewById(R.id.newsTitleTV)).setText(feedMessage.getTitle().trim());
				((TextView) view.findViewById(R.id.newsdiscriptionTV)).setText(feedMessage.getDescription());
			}
		});
	}
}
