/*
 * FileProvider subclass with no code of its own; it only gives the provider its own class name.
 */
package com.alririo.agency.agencyapp.rn;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {
    //空实现
}
