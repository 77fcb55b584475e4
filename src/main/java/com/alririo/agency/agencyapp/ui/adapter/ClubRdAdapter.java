/*
 * Supplies a swipeable pager with one fragment page per summary entry, each titled by that entry's
 * description. Each page's fragment gets the entry's circle, unit and number, plus the club, date,
 * user, look type and query time that all pages share.
 */
package com.alririo.agency.agencyapp.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alririo.agency.agencyapp.bean.returnbeans.SumRecordbean;
import com.alririo.agency.agencyapp.ui.fragment.RdFg;

import java.util.List;

public class ClubRdAdapter extends FragmentPagerAdapter {

    private final List<SumRecordbean.ResultBean.DataBean> strings;
    private final int clubid;
    private final String date;
    private final int userid;
    private final String looktype;
    private final Long qudate;

    public ClubRdAdapter(FragmentManager fm, List<SumRecordbean.ResultBean.DataBean> strings, int clubid, String date, int userid, String looktype, Long qudate) {
        super(fm);
        this.strings = strings;
        this.clubid = clubid;
        this.date = date;
        this.userid = userid;
        this.looktype = looktype;
        this.qudate = qudate;
    }

    @Override
    public int getCount() {
        return strings.size();
    }

    //返回页面的标题
    @Override
    public CharSequence getPageTitle(int position) {
        return strings.get(position).getDesc();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the FragmentManager does not already hold
        // that page's fragment, so these values are read when a page is first created.
        return RdFg.getInstance(strings.get(position).getCircle(), strings.get(position).getUnit(), strings.get(position).getNum(), qudate, looktype, userid, date, clubid);
    }
}
