// Stand-in for BottomSheetBuilder (com.github.rubensousa.bottomsheetbuilder), which no registry serves.
package com.github.rubensousa.bottomsheetbuilder;

import android.view.MenuItem;

public interface BottomSheetItemClickListener {
    void onBottomSheetItemClick(MenuItem item);
}
