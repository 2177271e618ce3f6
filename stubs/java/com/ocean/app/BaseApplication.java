/* Stand-in for the com.ocean base Application (the library is not served): holds the user agent. */
package com.ocean.app;

import android.app.Application;

public class BaseApplication extends Application {

	public static String USER_AGENT = "Android";
}
