/*
 * Lists the banner positions a screen can ask for; there is one, the content area.
 */
package com.mivorio.dev829696.app996804.ads;

/**
 * Where on a screen a banner goes.
 */
public enum AdPlacement {
    CONTENT
}
