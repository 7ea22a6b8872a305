package com.cyvedor.maowan.xiyouzc;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
