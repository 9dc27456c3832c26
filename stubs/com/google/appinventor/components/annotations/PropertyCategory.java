// Stand-in for App Inventor's PropertyCategory, which no registry serves.
package com.google.appinventor.components.annotations;

public enum PropertyCategory { BEHAVIOR }
