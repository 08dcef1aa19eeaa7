package recycler.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rx.functions.Action0;

public final class ScrollUtils {

    private ScrollUtils() {
    }

    /**
     * Brings the item to the top of the list, smoothly or at once, then posts onScrolled to run
     * after the list's next layout.
     */
    public static void scrollToPosition(RecyclerView recyclerView, int position,
                                        Action0 onScrolled, boolean smooth) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (smooth) {
            recyclerView.smoothScrollToPosition(position);
        } else if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
        recyclerView.post(onScrolled::call);
    }
}
