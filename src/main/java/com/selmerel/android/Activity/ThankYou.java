/*
 * Shows a thank-you screen whose title uses a bundled font and whose done button just closes it.
 */
package com.selmerel.android.Activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selmerel.android.R;

public class ThankYou extends BaseActivity {

    TextView title;
    Button done;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);

        title = (TextView) findViewById(R.id.textView);
        done = (Button) findViewById(R.id.done);

        // createFromAsset loads Arvo-Bold from the app's assets folder and throws if that file is
        // absent.
        title.setTypeface(Typeface.createFromAsset(getAssets(), "arvo/Arvo-Bold.ttf"));

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }
}
