/*
 * Lists invited players for import in a ListView. initData builds five fixed clubuserbean entries
 * and hands them to an ImportUserAdapter, which supplies the rows. The back arrow in the title bar
 * closes the screen.
 */
package com.alririo.agency.agencyapp.ui.activity.invite;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.testbean.clubuserbean;
import com.alririo.agency.agencyapp.ui.adapter.ImportUserAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ImportUsersActivity extends BaseActivity implements View.OnClickListener {
    private TextView basetitle_title;
    private ImageView basetitle_leftim;
    private ListView imu_listview;
    private Button imu_onebind;
    private RefreshLayout in_refreshLayout;
    private List<clubuserbean> list;

    @Override
    public void initView() {
        basetitle_leftim = getViewID(R.id.basetitle_leftim);
        basetitle_title = getViewID(R.id.basetitle_title);
        imu_onebind = getViewID(R.id.imu_onebind);
        in_refreshLayout = getViewID(R.id.in_refreshLayout);
        // The ListView is bound here so initData can set its adapter.
        imu_listview = getViewID(R.id.imu_listview);
        imu_onebind.setOnClickListener(this);
        basetitle_leftim.setOnClickListener(this);
    }

    @Override
    public void initData() throws Exception {
        basetitle_title.setText("导入已邀请玩家");

        // Each entry is built from three fixed strings, and the adapter takes this local list as
        // its data.
        List<clubuserbean> list = new ArrayList<>();
        list.add(new clubuserbean("hehe", "123456", "123"));
        list.add(new clubuserbean("kkkk", "12345678", "123"));
        list.add(new clubuserbean("hhhh", "123456985", "123"));
        list.add(new clubuserbean("jjjj", "123456321", "123"));
        list.add(new clubuserbean("llll", "123456654", "123"));
        ImportUserAdapter userAdapter = new ImportUserAdapter(this, list);
        imu_listview.setAdapter(userAdapter);
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_import_users;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basetitle_leftim:
                // This screen closes with finish() directly instead of the finishActivity helper
                // used on the info screens.
                finish();
                break;
        }
    }
}
