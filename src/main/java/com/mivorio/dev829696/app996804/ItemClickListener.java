/*
 * Receives the grid position of a tapped photo so it can be opened.
 */
package com.mivorio.dev829696.app996804;

/**
 * Told which photo of the grid was tapped.
 */
public interface ItemClickListener {
    void openPhoto(int index);
}
