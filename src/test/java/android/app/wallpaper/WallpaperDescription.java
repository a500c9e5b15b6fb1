package android.app.wallpaper;

/**
 * Test-only stand-in: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in
 * its method signatures, and the SDK 35 runtime that the tests use has no such class, so any use
 * of WallpaperManager fails to load without it. Nothing in it is used on SDK 35.
 */
public final class WallpaperDescription {
}
