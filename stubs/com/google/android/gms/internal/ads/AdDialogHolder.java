// Stand-in for a play-services ads internal dialog holder (its real name is obfuscated in the library): field dialog holds the dialog.
package com.google.android.gms.internal.ads;

public class AdDialogHolder {
    public Object dialog;
}
