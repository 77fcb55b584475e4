/*
 * Callback contract that builds the View for one item of type T at a given position and mode.
 */
package com.alririo.agency.agencyapp.utils.cardviewpage;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

@FunctionalInterface
public interface CardHandler<T> extends Serializable {
    View onBind(Context context, T t, int position, int mode);
}
