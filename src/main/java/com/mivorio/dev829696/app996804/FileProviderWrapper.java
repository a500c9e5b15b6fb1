/*
 * An empty subclass of the support FileProvider that inherits all its behaviour.
 */
package com.mivorio.dev829696.app996804;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {}
