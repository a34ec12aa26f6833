// Stand-in for the push SDK's notification click screen: a plain Activity base.
package com.umeng.message;

import android.app.Activity;

public class UmengNotifyClickActivity extends Activity {
}
