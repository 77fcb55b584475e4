package com.alririo.agency.agencyapp;

/**
 * Permission name strings for this package, one constant per declared custom permission.
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.alririo.agency.agencyapp.permission.C2D_MESSAGE";
    public static final String MESSAGE = "com.alririo.agency.agencyapp.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.alririo.agency.agencyapp.permission.MIPUSH_RECEIVE";
  }
}
