/*
 * Abstract dialog built from the deletedialog layout that shows a stored name and routes its two
 * buttons: delequeding calls the subclass's queding() and delequxiao dismisses. queding() runs
 * with the dialog still open, so the subclass decides whether to dismiss it.
 */
package com.alririo.agency.agencyapp.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.utils.PayStringUtile;

public abstract class DeleteDialog extends Dialog {

    public DeleteDialog(Context context) {
        this(context, R.style.AnimDialog);
    }

    public DeleteDialog(Context context, int themeResId) {
        super(context, themeResId);


        LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(R.layout.deletedialog, null);
        final EditText inputroomcad = contentView.findViewById(R.id.inputroomcad);
        final TextView dele_name = contentView.findViewById(R.id.dele_name);
        TextView inquxiao = contentView.findViewById(R.id.delequxiao);
        TextView inqueding = contentView.findViewById(R.id.delequeding);

        // The name is read from PayStringUtile under key "payname" with default null, and only
        // here, so a later change to the stored value does not update a dialog that already
        // exists.
        String name = PayStringUtile.getname(context, "payname",null);
         dele_name.setText(name);

        inqueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queding();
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

    public abstract void queding();

}
