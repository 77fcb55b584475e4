/*
 * Hosts a single fragment under a title bar. The "type" intent extra, read in initView, decides in
 * initData whether to show the room card fragment or the settlement DosFg, each with its own
 * title. getFragment places fragments in the dos_fra container and tracks the visible one in
 * currentFragment.
 */
package com.alririo.agency.agencyapp.ui.activity.diamondsrebate;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.ui.fragment.RoomCarFg;
import com.alririo.agency.agencyapp.ui.fragment.diamondsfg.DosFg;

public class DosActivity extends BaseActivity implements View.OnClickListener {

    private ImageView basetitle_leftim;
    private TextView basetitle_title;
    private String type;
    private DosFg dosFg;
    private FragmentManager supportFragmentManager;

    @Override
    public int getcolor() {
        return 2;
    }

    @Override
    public void initView() {
        basetitle_leftim = getViewID(R.id.baseytitle_leftim);
        basetitle_title = getViewID(R.id.baseytitle_title);
        // type is null when the extra is absent. initData compares against the literal first, so
        // null falls to the DosFg branch.
        type = getIntent().getStringExtra("type");
        dosFg = new DosFg();
        supportFragmentManager = getSupportFragmentManager();
        basetitle_leftim.setOnClickListener(this);
    }

    @Override
    public void initData() throws Exception {
        if ("homeac".equals(type)){
            basetitle_title.setText("房卡明细");
            getFragment(RoomCarFg.getRoomFg(1));
        }else {
            basetitle_title.setText("结算详情");
            getFragment(dosFg);
        }

    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_dos;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseytitle_leftim:
                finish();
                break;
        }
    }

    /**
     * A placeholder that is never added, so the first getFragment call has something to pass to
     * hide.
     */
    private Fragment currentFragment = new Fragment();

    /**
     * Hides the current fragment, then adds fragment with its class name as tag the first time, or only
     * shows it on later calls. A null argument is ignored.
     */
    public void getFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            if (!fragment.isAdded()) {
                fragmentTransaction.hide(currentFragment).add(R.id.dos_fra, fragment, fragment.getClass().getName());
            } else {
                fragmentTransaction.hide(currentFragment).show(fragment);
            }
            // Recorded after hide(currentFragment) is queued, so the next swap hides this
            // fragment.
            currentFragment = fragment;
            fragmentTransaction.commit();
        }
    }

}
