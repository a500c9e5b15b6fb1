/*
 * A ViewPager with one extra package-visible field, pageState, for the state of the page in view.
 * The two constructors serve code and XML inflation.
 */
package com.mivorio.dev829696.app996804;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo pager, with the state of the page in view, which a page change clears.
 */
public class PhotoViewPager extends ViewPager {

    Object pageState;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
