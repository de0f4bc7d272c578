package com.dallavel.jewelleryking;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
