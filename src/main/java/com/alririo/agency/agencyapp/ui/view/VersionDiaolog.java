/*
 * Builds and immediately shows an AlertDialog around the caller's view. Type 1 blocks back press
 * and outside touch, and any other type allows both.
 */
package com.alririo.agency.agencyapp.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.alririo.agency.agencyapp.R;

public class VersionDiaolog {

    public static void getVersionDiaolg(View view,int type,Context context){

        AlertDialog.Builder builder=new AlertDialog.Builder(context,R.style.AnimDialog);
        builder.setView(view);

        AlertDialog alertDialog=builder.create();

        if(type==1){
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
        }else{
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.setCancelable(true);
        }

        // The dialog is not returned, so the caller keeps no reference to dismiss it.
        alertDialog.show();

    }


}
