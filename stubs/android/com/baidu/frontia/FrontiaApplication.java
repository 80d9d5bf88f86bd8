// Stand-in for the push SDK's application class (com.baidu.frontia, not available here): the app's
// Application base; it needs nothing beyond Android's own.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
