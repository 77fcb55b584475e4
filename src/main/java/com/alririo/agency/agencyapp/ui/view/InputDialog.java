/*
 * Abstract single-field input dialog on the intputdialog layout. The inqueding button hands the
 * trimmed text of inputroomcad to the subclass's queding(String), and inquxiao dismisses. queding
 * runs with the dialog still open, so the subclass decides when to dismiss.
 */
package com.alririo.agency.agencyapp.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;

public abstract class InputDialog extends Dialog {

    public InputDialog(Context context) {
        this(context,R.style.AnimDialog);
    }

    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);
        LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(R.layout.intputdialog, null);
        final EditText inputroomcad = contentView.findViewById(R.id.inputroomcad);
        TextView inquxiao = contentView.findViewById(R.id.inquxiao);
        TextView inqueding = contentView.findViewById(R.id.inqueding);

        inqueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim() strips leading and trailing whitespace, so "  42 " arrives as "42", and
                // an all-space entry arrives as an empty string rather than null.
                queding(inputroomcad.getText().toString().trim());
            }
        });

        inquxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        super.setContentView(contentView);
    }

    public abstract void queding(String inputstr);
}
