package com.app.pinealgland.mine.activity;

import com.app.pinealgland.ui.mine.view.GiftActivity;

/**
 * The gifts the signed-in user has received, for users who are not of type "1" (the mine tab and
 * HuDongActivity start it with no extras): GiftActivity's list, which shows the user's own records
 * when it is given no user id.
 */
public class GainMyGiftActivity extends GiftActivity {
}
