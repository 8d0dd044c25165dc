package com.selmerel.android.ui.screens

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import com.selmerel.android.ui.theme.H2STheme
import com.parsely.parselyandroid.ParselyTracker

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tracker set-up runs before setContent, so it happens before the first composition of the
        // screen.
        ParselyTracker.sharedInstance("site.example", this)
        ParselyTracker.sharedInstance("CategoryExpand", this)

        setContent {
            H2STheme(false) {
                Surface(
                    modifier = Modifier.fillMaxSize()
                ) {
                    SelmeRelActivity()
                }
            }
        }
    }
    override fun onDestroy() {
        ParselyTracker.sharedInstance()
        // Sends events still queued in the shared tracker before super.onDestroy; the no-argument
        // sharedInstance expects the instance set up in onCreate.
        ParselyTracker.sharedInstance().flushEventQueue()
        super.onDestroy()
    }

}
