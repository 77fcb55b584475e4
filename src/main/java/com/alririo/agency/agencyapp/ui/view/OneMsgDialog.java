/*
 * Abstract two-button dialog on msgonedialog with no input: moqueding calls the subclass's
 * queding() and moquxiao dismisses. The dialog stays open after queding(), so the subclass
 * dismisses it if needed. Back press and outside touch keep Dialog's default cancel behavior.
 */
package com.alririo.agency.agencyapp.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;

public abstract class OneMsgDialog extends Dialog {

    public OneMsgDialog(Context context) {
        this(context, R.style.AnimDialog);
    }

    public OneMsgDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Inflated with a null parent, so the layout_ attributes on the root of msgonedialog are
        // not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.msgonedialog, null);
        TextView moqueding = view.findViewById(R.id.moqueding);
        TextView moquxiao = view.findViewById(R.id.moquxiao);

        moqueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queding();
            }
        });
        moquxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        super.setContentView(view);
    }

    public abstract void queding();


}
