package com.ixlavan.kangxi.activity;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * Base of every activity. RxAppCompatActivity gives bindUntilEvent, so a subscription can end with
 * the activity's lifecycle.
 */
public class BaseActivity extends RxAppCompatActivity {
}
