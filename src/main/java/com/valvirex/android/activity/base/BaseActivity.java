package com.valvirex.android.activity.base;

import com.valvirex.android.activity.BaseMobileActivity;

/**
 * Base of the content-sharing image screens; the app's base screen under the name they use.
 */
public class BaseActivity extends BaseMobileActivity {
}
