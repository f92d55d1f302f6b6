package com.bratalor.beta.overlay.pitchblack;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
