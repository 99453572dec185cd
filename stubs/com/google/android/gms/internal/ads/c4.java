// Stand-in for a play-services ads internal dialog holder: field a holds the dialog.
package com.google.android.gms.internal.ads;

public class c4 {
    public Object a;
}
