// Stand-in for DCloud's AbsWXPayCallbackActivity (WeChat pay callback base): a plain Activity.
package io.dcloud.feature.payment.weixin;

import android.app.Activity;

public class AbsWXPayCallbackActivity extends Activity {
}
