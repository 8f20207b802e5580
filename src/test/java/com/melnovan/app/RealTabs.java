package com.melnovan.app;

import android.app.ActivityThread;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's own shadows of TabActivity and TabHost keep tabs apart from the layout and start no
 * tab activity; these shadows leave both to the framework, so the tab screens run as on a device.
 */
public class RealTabs {

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
		// The tabs start their activities through the activity thread, which needs its system context.
		{
			ActivityThread thread = ActivityThread.currentActivityThread();
			ReflectionHelpers.setField(thread, "mSystemContext", thread.getSystemContext());
		}
	}

	/**
	 * Empty, as is RealTabSpec, so the framework's code runs for both.
	 */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** No tab activity here is one of an SDK sandbox, which Robolectric's package manager cannot tell. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
