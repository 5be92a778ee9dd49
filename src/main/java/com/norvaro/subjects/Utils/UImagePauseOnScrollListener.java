/*
 * Ties the shared ImageLoader's pause and resume to a RecyclerView's scroll states through one
 * switch. The two flags given at construction decide whether dragging or settling pauses loading.
 */
package com.norvaro.subjects.Utils;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * UIL's PauseOnScrollListener for a RecyclerView: pauses image loading while the list is dragged
 * or flings, as asked, and resumes when it settles.
 */
public class UImagePauseOnScrollListener extends RecyclerView.OnScrollListener {

    private final ImageLoader imageLoader;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public UImagePauseOnScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            // Idle resumes whatever the flags are, so loading never stays paused once the list
            // stops.
            case RecyclerView.SCROLL_STATE_IDLE:
                imageLoader.resume();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (pauseOnScroll)
                    imageLoader.pause();
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                // If pauseOnFling is false, a fling that follows a paused drag does not resume
                // loading, and loading waits for idle.
                if (pauseOnFling)
                    imageLoader.pause();
                break;
        }
    }
}
