/*
 * Shows a customer screen: a ListView filled from the server with pull-to-refresh and load-more,
 * three tabs that choose which list is fetched, and two totals shown above the list. Each action
 * fills the shared totamap, serializes it with RequestUtile, compresses it with ZipUtils and posts
 * it through OkHttpUtils with an int request code. The same code comes back to onSuccessResponse
 * or onFailResponse. There, codes 1 and 2 replace the list, 4 and 5 append to it, and 3 fills the
 * totals. State shared across these paths is totamap, pageIndex and the two adapters. initView
 * must run before initDate, because the listeners registered there use the views and the map that
 * initView creates.
 */
package com.alririo.agency.agencyapp.ui.fragment;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseFragment;
import com.alririo.agency.agencyapp.bean.returnbeans.CustomerAllNumbean;
import com.alririo.agency.agencyapp.bean.returnbeans.Recentlybean;
import com.alririo.agency.agencyapp.bean.returnbeans.Totallistbean;
import com.alririo.agency.agencyapp.ui.activity.sellcard.FindDetailActivity;
import com.alririo.agency.agencyapp.ui.activity.sellcard.PandAActivity;
import com.alririo.agency.agencyapp.ui.adapter.RecentlyAdapter;
import com.alririo.agency.agencyapp.ui.adapter.TotallisAdapter;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.RequestUtile;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.ZipUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The fragment passes itself as the WebResponse for every post, so answers from all three tabs,
 * all three URLs and both paging modes arrive in the same two callbacks and are told apart only by
 * the request code.
 */
public class ClienteleFg extends BaseFragment implements View.OnClickListener, WebResponse {
    private static final String TAG = "ClienteleFg";
    private TextView basetitle;
    private TextView basertitle;
    private ImageView baselim;
    private RadioGroup clienrg;
    private RadioButton clienhome;
    private RadioButton cliensecond;
    private RadioButton clienthree;
    private ImageView threeline;
    private ImageView secondline;
    private ImageView homeline;
    private ListView clishowlistview;
    /**
     * One map is reused for every request body; each builder clears it first, so keys such as
     * sortType or pageNum put in for one tab do not leak into the next tab's body.
     */
    private Map<String, Object> totamap;
    /**
     * Rebuilt on each non-empty code-1 response and appended to by code 4, so it holds the recent
     * list from page 1 up to the last page loaded.
     */
    private RecentlyAdapter recentlyAdapter;
    /**
     * Shared by the second and third tabs, which post to the same URL and differ only in sortType;
     * a non-empty code-2 response for either tab replaces it.
     */
    private TotallisAdapter totallisAdapter;
    /**
     * Gets the sellPerson figure from the code-3 response, while clipeoci below gets sellCount.
     */
    private TextView clipeonum;
    private TextView clipeoci;
    private RefreshLayout clienrefreshLayout;
    /**
     * Page index shared by all three tabs. Refresh, tab switches and showing the fragment again
     * reset it to 1, and load-more increments it before posting, so the first load-more after a
     * switch asks for page 2 and the next for page 3. A load-more that fails steps it back.
     */
    private int pageIndex = 1;

    /**
     * Placeholder made visible when a first-page response is "200" but carries no rows, and hidden
     * again when rows arrive.
     */
    private LinearLayout mynullpage;

    @Override
    public int setLayoutResouceId() {
        return R.layout.clientelefg;
    }

    /**
     * Registers the refresh, load-more and tab listeners and sends the first requests. The refresh
     * and load-more listeners choose their branch from the checked button: home, then second, and
     * anything else falls through to the third tab's body.
     */
    @Override
    protected void initDate() {
        clienrefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always goes back to page 1, so its result replaces the list through code
                // 1 or 2 rather than appending to it.
                pageIndex = 1;
                if (clienhome.isChecked()) {
                    totamap.clear();
                    totamap.put("pageIndex", pageIndex);
                    // Serialization or compression failures are caught and only printed, in which
                    // case no request is posted for this refresh.
                    String postbyte = RequestUtile.postbyte(totamap);
                    try {
                        byte[] compress = ZipUtils.compress(postbyte.getBytes());
                        OkHttpUtils.getInstance().postStringWithParam(ClienteleFg.this, AgencyUrl.RecentlyUrl, 1, Recentlybean.class, compress, getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (cliensecond.isChecked()) {
                    totamap.clear();
                    totamap.put("pageIndex", pageIndex);
                    // The second tab asks TotallistUrl with sortType 3 and the third tab with
                    // sortType 2; both answer on code 2 into the same adapter.
                    totamap.put("sortType", 3);
                    String postbyte = RequestUtile.postbyte(totamap);
                    try {
                        byte[] compress = ZipUtils.compress(postbyte.getBytes());
                        OkHttpUtils.getInstance().postStringWithParam(ClienteleFg.this, AgencyUrl.TotallistUrl, 2, Totallistbean.class, compress, getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    totamap.clear();
                    totamap.put("pageIndex", pageIndex);
                    totamap.put("sortType", 2);
                    String postbytes = RequestUtile.postbyte(totamap);
                    try {
                        byte[] compress = ZipUtils.compress(postbytes.getBytes());
                        OkHttpUtils.getInstance().postStringWithParam(ClienteleFg.this, AgencyUrl.TotallistUrl, 2, Totallistbean.class, compress, getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        // Builds the same bodies as refresh for the checked tab, but with the incremented
        // pageIndex and the append codes 4 and 5 instead of 1 and 2.
        clienrefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageIndex++;
                if (clienhome.isChecked()) {
                    totamap.clear();
                    totamap.put("pageIndex", pageIndex);
                    String postbyte = RequestUtile.postbyte(totamap);
                    try {
                        byte[] compress = ZipUtils.compress(postbyte.getBytes());
                        // Code 4 instead of 1 makes the response append to recentlyAdapter rather
                        // than replace it; it creates that adapter if no code-1 response has.
                        OkHttpUtils.getInstance().postStringWithParam(ClienteleFg.this, AgencyUrl.RecentlyUrl, 4, Recentlybean.class, compress, getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (cliensecond.isChecked()) {
                    totamap.clear();
                    totamap.put("pageIndex", pageIndex);
                    totamap.put("sortType", 3);
                    String postbyte = RequestUtile.postbyte(totamap);
                    try {
                        byte[] compress = ZipUtils.compress(postbyte.getBytes());
                        // Code 5 appends to totallisAdapter, or creates it if no code-2 response has.
                        OkHttpUtils.getInstance().postStringWithParam(ClienteleFg.this, AgencyUrl.TotallistUrl, 5, Totallistbean.class, compress, getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    totamap.clear();
                    totamap.put("pageIndex", pageIndex);
                    totamap.put("sortType", 2);
                    String postbytes = RequestUtile.postbyte(totamap);
                    try {
                        byte[] compress = ZipUtils.compress(postbytes.getBytes());
                        OkHttpUtils.getInstance().postStringWithParam(ClienteleFg.this, AgencyUrl.TotallistUrl, 5, Totallistbean.class, compress, getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The initial load uses RequestUtile.getbyte() with no parameters and posts the same
        // compressed array to two URLs: code 1 fills the list for the home tab, and code 3 fills
        // the totals.
        String getbyte = RequestUtile.getbyte();
        try {
            byte[] compress = ZipUtils.compress(getbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.RecentlyUrl, 1, Recentlybean.class, compress, getActivity());
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.CustomerAllNumUrl, 3, CustomerAllNumbean.class, compress, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tab changes reset paging, recolor the three underlines and post the first page for the
        // new tab.
        clienrg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Resetting before the body is built makes the new tab ask for page 1, so the
                // first load-more after the switch asks for page 2.
                pageIndex = 1;
                switch (checkedId) {
                    case R.id.clien_home:
                        totamap.clear();
                        // The selected tab's underline takes text_7_color and the other two take
                        // text_9_color; every case sets all three, so no earlier highlight
                        // survives a switch.
                        homeline.setBackgroundColor(getResources().getColor(R.color.text_7_color));
                        secondline.setBackgroundColor(getResources().getColor(R.color.text_9_color));
                        threeline.setBackgroundColor(getResources().getColor(R.color.text_9_color));

                        totamap.put("pageIndex", pageIndex);
                        // Only this home-tab body adds pageNum 20 and sortType 2 to the
                        // RecentlyUrl request; refresh, load-more and onHiddenChanged send that
                        // URL without them.
                        totamap.put("pageNum", 20);
                        totamap.put("sortType", 2);
                        String getbyte = RequestUtile.postbyte(totamap);
                        try {
                            byte[] compress = ZipUtils.compress(getbyte.getBytes());
                            OkHttpUtils.getInstance().postStringWithParam(ClienteleFg.this, AgencyUrl.RecentlyUrl, 1, Recentlybean.class, compress, getActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.clien_second:
                        totamap.clear();
                        homeline.setBackgroundColor(getResources().getColor(R.color.text_9_color));
                        secondline.setBackgroundColor(getResources().getColor(R.color.text_7_color));
                        threeline.setBackgroundColor(getResources().getColor(R.color.text_9_color));
                        totamap.put("pageIndex", pageIndex);
                        totamap.put("sortType", 3);
                        String postbyte = RequestUtile.postbyte(totamap);
                        try {
                            byte[] compress = ZipUtils.compress(postbyte.getBytes());
                            // Code 2 makes the response build a new totallisAdapter, dropping rows
                            // appended under the previous tab.
                            OkHttpUtils.getInstance().postStringWithParam(ClienteleFg.this, AgencyUrl.TotallistUrl, 2, Totallistbean.class, compress, getActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.clien_three:
                        totamap.clear();
                        homeline.setBackgroundColor(getResources().getColor(R.color.text_9_color));
                        secondline.setBackgroundColor(getResources().getColor(R.color.text_9_color));
                        threeline.setBackgroundColor(getResources().getColor(R.color.text_7_color));
                        totamap.put("pageIndex", pageIndex);
                        totamap.put("sortType", 2);
                        String postbytes = RequestUtile.postbyte(totamap);
                        try {
                            byte[] compress = ZipUtils.compress(postbytes.getBytes());
                            OkHttpUtils.getInstance().postStringWithParam(ClienteleFg.this, AgencyUrl.TotallistUrl, 2, Totallistbean.class, compress, getActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    default:
                        break;
                }

            }
        });


    }

    /**
     * Looks up every view once and configures the title bar. The right title reads as a search
     * entry, and the left image acts as a back arrow only when the arguments carry showBack set to
     * true; otherwise the image is removed from the layout.
     */
    @Override
    protected void initView() {
        basetitle = (TextView) getViewID(R.id.basetitle_title);
        basertitle = (TextView) getViewID(R.id.basetitle_righttitle);
        baselim = (ImageView) getViewID(R.id.basetitle_leftim);
        clienrg = (RadioGroup) getViewID(R.id.clien_rg);
        clienhome = (RadioButton) getViewID(R.id.clien_home);
        cliensecond = (RadioButton) getViewID(R.id.clien_second);
        clienthree = (RadioButton) getViewID(R.id.clien_three);
        threeline = (ImageView) getViewID(R.id.clien_threeline);
        secondline = (ImageView) getViewID(R.id.clien_secondline);
        homeline = (ImageView) getViewID(R.id.clien_homeline);
        clishowlistview = (ListView) getViewID(R.id.cli_showlistview);
        clipeonum = (TextView) getViewID(R.id.cli_peonum);
        clipeoci = (TextView) getViewID(R.id.cli_peoci);
        clienrefreshLayout = (RefreshLayout) getViewID(R.id.clien_refreshLayout);

        // The null check lets the fragment be created without arguments, in which case the back
        // arrow stays hidden.
        if (getArguments() != null && getArguments().getBoolean("showBack", false)) {
            baselim.setImageResource(R.drawable.callback);
            baselim.setVisibility(View.VISIBLE);
        } else {
            baselim.setVisibility(View.GONE);
        }
        basertitle.setVisibility(View.VISIBLE);

        mynullpage = (LinearLayout) getViewID(R.id.mynull_page);
        basertitle.setText("搜索");

        //基本信息
        basetitle.setText("客户");
        //监听
        basertitle.setOnClickListener(this);
        baselim.setOnClickListener(this);
        // Created last here, but it is read only inside the listeners and callbacks set up in
        // initDate, so it exists before any of them can run.
        totamap = new HashMap<>();
    }

    /**
     * The back image finishes the whole hosting activity rather than just this fragment; the right
     * title opens FindDetailActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basetitle_leftim:
                getActivity().finish();
                break;
            case R.id.basetitle_righttitle:
                goToActivity(FindDetailActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Casts resultBean to the class that was posted with the same code and acts only on a result
     * code equal to "200". A first-page or totals response with any other result code changes no
     * data, though codes 1 and 2 still end the refresh.
     */
    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode == 1) {
            Recentlybean recentlybean = (Recentlybean) resultBean;
            // This first-page response, whatever its result, is what ends a pull-to-refresh.
            clienrefreshLayout.finishRefresh();
            if (recentlybean.getResult().getCode().equals("200")) {
                // An empty or null list shows the placeholder page; the previous adapter stays on
                // the ListView underneath, without its click listener, so a tap on the placeholder
                // opens no hidden row.
                if (recentlybean.getResult().getData().getDatas() != null && recentlybean.getResult().getData().getDatas().size() > 0) {
                    mynullpage.setVisibility(View.GONE);
                    recentlyAdapter = new RecentlyAdapter(getActivity(), recentlybean.getResult().getData().getDatas());
                    clishowlistview.setAdapter(recentlyAdapter);
                    clishowlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(getActivity(), PandAActivity.class);
                            // Each row tap reads the tapped position from the list held by the
                            // response that built this adapter, and hands the row's image, nick
                            // and id to PandAActivity under the keys TX, UserName and UserId.
                            intent.putExtra("TX", recentlybean.getResult().getData().getDatas().get(position).getHeader_img_src());//用户头像
                            intent.putExtra("UserName", recentlybean.getResult().getData().getDatas().get(position).getNick());//用户名
                            intent.putExtra("UserId", recentlybean.getResult().getData().getDatas().get(position).getId());//userid
                            getActivity().startActivity(intent);
                        }
                    });
                } else {
                    mynullpage.setVisibility(View.VISIBLE);
                    clishowlistview.setOnItemClickListener(null);
                }
            }
        } else if (requestCode == 2) {
            // Mirrors code 1 for the total list of the second or third tab, with TotallisAdapter
            // and the same row-tap extras.
            Totallistbean totallistbean = (Totallistbean) resultBean;
            clienrefreshLayout.finishRefresh();
            if (totallistbean.getResult().getCode().equals("200")) {
                if (totallistbean.getResult().getData().getDatas() != null && totallistbean.getResult().getData().getDatas().size() > 0) {
                    mynullpage.setVisibility(View.GONE);
                    totallisAdapter = new TotallisAdapter(getActivity(), totallistbean.getResult().getData().getDatas());
                    clishowlistview.setAdapter(totallisAdapter);
                    clishowlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(getActivity(), PandAActivity.class);
                            intent.putExtra("TX", totallistbean.getResult().getData().getDatas().get(position).getHeader_img_src());//用户头像
                            intent.putExtra("UserName", totallistbean.getResult().getData().getDatas().get(position).getNick());//用户名
                            intent.putExtra("UserId", totallistbean.getResult().getData().getDatas().get(position).getId());//userid
                            getActivity().startActivity(intent);
                        }
                    });
                } else {
                    mynullpage.setVisibility(View.VISIBLE);
                    clishowlistview.setOnItemClickListener(null);
                }
            }

        } else if (requestCode == 3) {
            CustomerAllNumbean customerAllNumbean = (CustomerAllNumbean) resultBean;
            // Totals are written only when data is present, so a "200" without data leaves the
            // previous figures on screen.
            if (customerAllNumbean.getResult().getCode().equals("200") && customerAllNumbean.getResult().getData() != null) {
                // The empty-string prefix turns the value into a String, so setText shows it as
                // text; an int argument would otherwise be looked up as a string resource id.
                clipeoci.setText("" + customerAllNumbean.getResult().getData().getSellCount());
                clipeonum.setText("" + customerAllNumbean.getResult().getData().getSellPerson());
            }
        } else if (requestCode == 4) {
            Recentlybean recentlybean = (Recentlybean) resultBean;
            // The load-more indicator is ended before the result is checked, so it stops whether
            // rows, an empty page or an error code came back.
            clienrefreshLayout.finishLoadmore();
            if (recentlybean.getResult().getCode().equals("200")) {
                if (recentlybean.getResult().getData().getDatas() != null && recentlybean.getResult().getData().getDatas().size() > 0) {
                    // When no first page with rows has made the adapter yet, these rows start it,
                    // with no other list's click listener left on them.
                    if (recentlyAdapter == null) {
                        mynullpage.setVisibility(View.GONE);
                        recentlyAdapter = new RecentlyAdapter(getActivity(), recentlybean.getResult().getData().getDatas());
                        clishowlistview.setAdapter(recentlyAdapter);
                        clishowlistview.setOnItemClickListener(null);
                    } else {
                        // Appends the new page behind the rows already shown, keeping the scroll
                        // position within the same adapter.
                        recentlyAdapter.addData(recentlybean.getResult().getData().getDatas());
                    }
                } else {
                    // An empty "200" page keeps pageIndex advanced: if page 3 comes back empty,
                    // the next load-more asks for page 4.
                    ToastUtils.showShort(getActivity(), "没有更多数据了", Toast.LENGTH_LONG);
                }
            } else {
                // A non-"200" load-more result also ends in a no-more-data toast, worded
                // differently from the empty-page case; the page it asked for is asked again next
                // time.
                pageIndex--;
                ToastUtils.showShort(getActivity(), "没有更多数据了啊", Toast.LENGTH_LONG);
            }
        } else if (requestCode == 5) {
            // Mirrors code 4 for totallisAdapter, which holds whichever of the second or third
            // tab's lists was loaded last.
            Totallistbean totallistbean = (Totallistbean) resultBean;
            clienrefreshLayout.finishLoadmore();
            if (totallistbean.getResult().getCode().equals("200")) {
                if (totallistbean.getResult().getData().getDatas() != null && totallistbean.getResult().getData().getDatas().size() > 0) {
                    if (totallisAdapter == null) {
                        mynullpage.setVisibility(View.GONE);
                        totallisAdapter = new TotallisAdapter(getActivity(), totallistbean.getResult().getData().getDatas());
                        clishowlistview.setAdapter(totallisAdapter);
                        clishowlistview.setOnItemClickListener(null);
                    } else {
                        totallisAdapter.addData(totallistbean.getResult().getData().getDatas());
                    }
                } else {
                    ToastUtils.showShort(getActivity(), "没有更多数据了", Toast.LENGTH_LONG);
                }
            } else {
                pageIndex--;
                ToastUtils.showShort(getActivity(), "没有更多数据了啊", Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Every failed request shows the same error toast, including a failed totals request, which
     * leaves the shown figures unchanged.
     */
    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
        ToastUtils.showShort(getActivity(), "出错了", 1);
        // As for a non-"200" answer, the refresh or load-more ends, and a failed load-more's page
        // is asked again next time.
        if (requestCode == 1 || requestCode == 2) {
            clienrefreshLayout.finishRefresh();
        } else if (requestCode == 4 || requestCode == 5) {
            clienrefreshLayout.finishLoadmore();
            // Worked example: after page 2 is appended, load-more sends 3; if that fails,
            // pageIndex drops back to 2, so the next pull sends 3 again.
            pageIndex--;
        }
    }


    /**
     * Only the showing side does work; hiding sends nothing, and responses already in flight still
     * update the views.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // setChecked fires the RadioGroup listener only when the checked button changes, so if
            // home was already checked no tab request comes from there; the posts below reload the
            // recent list and the counts each time the fragment is shown, from the first page.
            clienhome.setChecked(true);
            // When setChecked did change the selection, the tab listener has already posted a
            // home-tab request, so two code-1 responses arrive and whichever is handled last sets
            // the adapter.
            pageIndex = 1;
            String getbyte = RequestUtile.getbyte();
            try {
                byte[] compress = ZipUtils.compress(getbyte.getBytes());
                OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.RecentlyUrl, 1, Recentlybean.class, compress, getActivity());
                OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.CustomerAllNumUrl, 3, CustomerAllNumbean.class, compress, getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
