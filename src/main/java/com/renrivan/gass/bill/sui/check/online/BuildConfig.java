package com.renrivan.gass.bill.sui.check.online;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
