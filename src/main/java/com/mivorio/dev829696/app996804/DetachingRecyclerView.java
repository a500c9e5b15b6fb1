/*
 * A RecyclerView that drops its adapter whenever it leaves the window and otherwise behaves like
 * the base class.
 */
package com.mivorio.dev829696.app996804;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {

    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A null adapter with true removes and recycles the current child views and unregisters
        // this view from the old adapter.
        swapAdapter(null, true);
    }
}
