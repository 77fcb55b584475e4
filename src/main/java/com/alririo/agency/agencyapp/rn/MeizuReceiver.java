/*
 * MeizuPushReceiver subclass with no code of its own; it only gives the receiver a class in this
 * package.
 */
package com.alririo.agency.agencyapp.rn;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuReceiver extends MeizuPushReceiver {
    //空实现
}
