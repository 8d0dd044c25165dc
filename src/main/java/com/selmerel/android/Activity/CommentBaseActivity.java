/*
 * Screen that only passes its own layout resource to HipActivity.
 */
package com.selmerel.android.Activity;

import com.selmerel.android.R;

public class CommentBaseActivity extends HipActivity {

    public CommentBaseActivity() {
        super(R.layout.activity_comment_base);
    }
}
