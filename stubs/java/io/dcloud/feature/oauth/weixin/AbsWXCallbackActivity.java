// Stand-in for DCloud's AbsWXCallbackActivity (WeChat auth callback base): a plain Activity.
package io.dcloud.feature.oauth.weixin;

import android.app.Activity;

public class AbsWXCallbackActivity extends Activity {
}
