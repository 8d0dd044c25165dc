package com.selmerel.android.Fragment;

import androidx.fragment.app.Fragment;

public class CommonFragment extends Fragment {
    /**
     * Does nothing by default; subclasses override to react when shown.
     */
    public void onViewVisible() {
        // sub fragment can hook this method to get notified when it become visible
    }
}
