package com.solsavan.towerdefence;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
