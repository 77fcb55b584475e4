/*
 * Opens a version-update dialog from a plain Activity. It inflates the dialog layout, writes four
 * numbered lines into its message label, and passes the inflated view, the value 0 and this
 * activity to VersionDiaolog.getVersionDiaolg.
 */
package com.alririo.agency.agencyapp.ui.activity.info;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.ui.view.VersionDiaolog;

public class VersionUpdateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_update);
        // The dialog view is inflated with no parent, so it is handed over unattached.
        View inflate= LayoutInflater.from(this).inflate(R.layout.versiondialoglayout,null);

        TextView viewById = inflate.findViewById(R.id.version_message);
        viewById.setText("1.看见拉开距离卡就来劲埃啊金克拉记录卡刻录机\n" +
                "2.看见拉开距离卡就来劲埃啊金克拉记录卡刻录机\n" +
                "3.看见拉开距离卡就来劲埃啊金克拉记录卡刻录机\n" +
                "4.看见拉开距离卡就来劲埃啊金克拉记录卡刻录机");
        VersionDiaolog.getVersionDiaolg(inflate,0,this);
    }
}
