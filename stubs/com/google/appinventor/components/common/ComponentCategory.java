// Stand-in for App Inventor's ComponentCategory, which no registry serves.
package com.google.appinventor.components.common;

public enum ComponentCategory { EXTENSION }
