/*
 * Stand-in for com.sromku.simple.fb (Simple Facebook), which no registry serves. Written from
 * this app's calls only, which use the type and none of its values.
 */
package com.sromku.simple.fb;

public enum Permission {
}
