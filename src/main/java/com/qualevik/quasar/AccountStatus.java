/*
 * Holds an account's status as plain public string fields that start as null; callers read and
 * write them directly, with no checks.
 */
package com.qualevik.quasar;

/**
 * Mutable account status record; fields start as null.
 */
public final class AccountStatus {
    public String status;
    public String id;
    public String name;
    public String phase;
    public String level;
    public String line;
    public String preference;
    public String setting;
    public String variant;
    public String revision;
    public String toggle;
    public String scheme;
    public String message;
}
