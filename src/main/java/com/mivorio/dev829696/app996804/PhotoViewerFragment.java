/*
 * Builds one photo page from its arguments: title, caption, a caption flag, and an asset path
 * whose image comes from the shared ImageCache or, on a miss, from an ImageLoadTask. newInstance
 * passes the cache in, but it is kept only in a field, so it is lost when the fragment manager
 * recreates the page; onCreateView then falls back to the singleton. setCaptionState writes the
 * flag back to the arguments so the next view creation honours it.
 */
package com.mivorio.dev829696.app996804;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo pager: the photo with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ARG_PATH = "assetPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_STATE = "captionState";

    private ImageCache imageCache;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionState, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_STATE, captionState);
        fragment.setArguments(args);
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        // GONE rather than INVISIBLE, so the hidden text takes no space.
        view.findViewById(R.id.photo_text).setVisibility(args.getBoolean(ARG_CAPTION_STATE) ? View.VISIBLE : View.GONE);

        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // A long-press on the photo opens the activity's menu.
        getActivity().registerForContextMenu(photo);
        // A page restored by the fragment manager was not handed a cache.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        String path = args.getString(ARG_PATH);
        // The tag is set before the lookup. A load that finishes for this path sets the image only
        // while the tag still matches, so a recycled view tagged with another path ignores it.
        photo.setTag(path);
        BitmapDrawable drawable = imageCache.getDrawable(path, new ImageLoadTask(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // The tag is cleared once the view is filled from the cache, so no task result for
            // this path can set it again.
            photo.setTag(null);
        }
        return view;
    }

    /**
     * Shows or hides the title and caption, fading when animate is true. The state is kept in the
     * arguments, so a page that has no view yet, or is restored, shows it too.
     */
    public void setCaptionState(boolean show, boolean animate) {
        getArguments().putBoolean(ARG_CAPTION_STATE, show);
        ViewGroup view = (ViewGroup) getView();
        if (view != null) {
            if (animate) {
                // The fade covers the next layout change inside this page, which is the visibility
                // change below.
                TransitionManager.beginDelayedTransition(view, new Fade());
            }
            view.findViewById(R.id.photo_text).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
