/*
 * Shows room card figures for one month and two paged lists, all fetched by posting compressed
 * request bodies through OkHttpUtils with this fragment as the WebResponse callback. Each request
 * carries an integer code that onSuccessResponse and onFailResponse branch on: 7 is the current
 * card count, 2 and 3 the month summary, 4 and 5 the first and later pages of the statistic tab,
 * and 1 and 6 those of the second tab. The tab switch, pull-to-refresh, load-more, month picker
 * and re-show paths all rewrite the shared lookStoreMap body, the pageNo counter and the
 * stringToDate month. initView must run before initDate, because initDate uses the map and views
 * it sets.
 */
package com.alririo.agency.agencyapp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseFragment;
import com.alririo.agency.agencyapp.bean.requestbean.RequestBody;
import com.alririo.agency.agencyapp.bean.requestbean.RequestData;
import com.alririo.agency.agencyapp.bean.requestbean.RequestHeader;
import com.alririo.agency.agencyapp.bean.returnbeans.AllNumbean;
import com.alririo.agency.agencyapp.bean.returnbeans.GoodDetailCollectbean;
import com.alririo.agency.agencyapp.bean.returnbeans.Infotbean;
import com.alririo.agency.agencyapp.bean.returnbeans.LookStorebean;
import com.alririo.agency.agencyapp.bean.returnbeans.Statisticbean;
import com.alririo.agency.agencyapp.ui.adapter.RoomCardLvAdapter;
import com.alririo.agency.agencyapp.ui.adapter.StatisticAdapter;
import com.alririo.agency.agencyapp.ui.view.DoubleDatePickerDialog;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.AppUtile;
import com.alririo.agency.agencyapp.utils.DateUtils;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 房卡Fragment
 */
public class RoomCarFg extends BaseFragment implements WebResponse, View.OnClickListener{
    private static final String TAG="RoomCarFg";
    /**
     * Start of the chosen month as a long from DateUtils, parsed from a year-month-01 string. It
     * begins at the current month and is sent as time in every summary and list request. Only the
     * month picker replaces it, so showing the fragment again keeps the last picked month.
     */
    private long stringToDate = DateUtils.getStringToDate(DateUtils.getCurrentYear()+"-"+DateUtils.getCurrentMonth()+"-01");
    private RadioGroup roomcardrg;
    private RadioButton roomcardhome;
    private RadioButton roomcardsecond;
    private ImageView roomcardhomeline;
    private ImageView roomcardsecondline;
    private ListView roomcardshowlistview;
    private TextView roomcraddangqian;
    private TextView roomcardpeonum;
    private TextView roomcardpeoci;
    private TextView onetextview;
    private TextView towtextview;
    private TextView threetextview;
    private TextView fourtextview;
    private TextView roomcarddate;
    private RelativeLayout base_titlere;
    private TextView roomcardshow;
    private TextView basetitle;
    private TextView basertitle;
    private ImageView baselim;
    /**
     * Read once in initView and never updated, so the month picker always opens on that day's
     * year, month and day, not on the month picked last.
     */
    private Calendar calendar;
    /**
     * Empty-state view. It is shown before each tab's first-page request and when a first page is
     * refused or has no rows, and hidden when rows arrive.
     */
    private LinearLayout mynullpage;
    private RefreshLayout roomcarrefreshLayout;
    /**
     * Page counter shared by both tabs. Refresh, tab switch, month pick and re-show set it to 1,
     * and load-more raises it before asking. For example, after a refresh at 1, load-more asks for
     * 2; a failed answer drops it back to 1, so the next load-more asks for 2 again.
     */
    private int pageNo=1;
    /**
     * One map is reused for every request body. Keys left from an earlier request are sent again
     * unless the branch clears the map first, so each list request clears it.
     */
    private Map<String,Object> lookStoreMap;
    private RequestData requestData;
    private RequestBody requestBody;
    private RequestHeader requestHeader;
    private Gson gson;
    /**
     * Second-tab adapter. Each code 1 response with rows replaces it with a new one, and code 6
     * responses append to it.
     */
    private RoomCardLvAdapter roomCardLvAdapter;
    /**
     * Statistic-tab adapter. Each code 4 response with rows replaces it, and code 5 responses
     * append to it.
     */
    private StatisticAdapter statisticAdapter;
    @Override
    public int setLayoutResouceId() {
        return R.layout.roomcarfg;
    }

    /**
     * Puts types in the arguments; initView shows the title bar only when it is 0. No showBack
     * flag is set, so fragments made here hide the back image.
     */
    public static Fragment getRoomFg(int num){
        RoomCarFg roomfg=new RoomCarFg();
        Bundle    bundle=new Bundle();
        bundle.putInt("types",num);
        roomfg.setArguments(bundle);
        return roomfg;
    }

    @Override
    protected void initDate() {
         //获取当前房卡数
        String getbyte= RequestUtile.getbyte();
        try {
            byte[] compressis= ZipUtils.compress(getbyte.getBytes());
            // Code 7 answers with the current card count shown in roomcraddangqian. getbyte builds
            // a body without the map, and getBytes encodes it in the platform default charset
            // before compression.
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.InfotUrl,7, Infotbean.class, compressis ,getActivity());
        }catch (Exception e){
            e.printStackTrace();
        }
        //下拉刷新
        roomcarrefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
               pageNo=1;
                // Refresh asks for page 1 of whichever tab is checked. Both branches clear the
                // map's existing keys first.
                if(roomcardhome.isChecked()){
                    //第一个标签：统计列表
                    lookStoreMap.clear();
                    lookStoreMap.put("time", stringToDate);
                    lookStoreMap.put("pageIndex",pageNo);
                    // The refresh body has the same keys and values as the initial load, so a
                    // refreshed first page matches the one shown at start.
                    lookStoreMap.put("sortType",4);
                    lookStoreMap.put("pageNum",20);
                    String postbytes = RequestUtile.postbyte(lookStoreMap);
                    try {
                        byte[] compress= ZipUtils.compress(postbytes.getBytes());
                        // Code 4 marks a first page: its response replaces the statistic adapter
                        // instead of appending to it.
                        OkHttpUtils.getInstance().postStringWithParam(RoomCarFg.this, AgencyUrl.StatisticUrl,4, Statisticbean.class, compress ,getActivity());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else if(roomcardsecond.isChecked()){
                    //第二个标签
                    lookStoreMap.clear();
                    lookStoreMap.put("time",stringToDate);
                    // The second tab's list is paged by a single page key, with no page size or
                    // sort type, unlike the first tab.
                    lookStoreMap.put("page",pageNo);
                    String postbyte= RequestUtile.postbyte(lookStoreMap);
                    try {
                        byte[] compress= ZipUtils.compress(postbyte.getBytes());
                        Log.i(TAG, "onCheckedChanged: -------"+postbyte+" byte "+compress+"   time "+stringToDate);
                        OkHttpUtils.getInstance().postStringWithParam(RoomCarFg.this, AgencyUrl.LookStoreUrl,1, LookStorebean.class, compress ,getActivity());
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
        });
        //上拉加载更多
        roomcarrefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // pageNo is incremented before the request is built, so the first load-more after
                // a refresh asks for page 2. A refused or failed load-more steps it back.
                pageNo++;
                if(roomcardhome.isChecked()){
                    //第一个标签：统计列表
                    lookStoreMap.clear();
                    lookStoreMap.put("time", stringToDate);
                    lookStoreMap.put("sortType",4);
                    lookStoreMap.put("pageIndex",pageNo);
                    lookStoreMap.put("pageNum",20);
                    String postbyte = RequestUtile.postbyte(lookStoreMap);
                    try {
                        byte[] compress= ZipUtils.compress(postbyte.getBytes());
                        // Code 5 instead of 4 makes the response append to the existing statistic
                        // adapter.
                        OkHttpUtils.getInstance().postStringWithParam(RoomCarFg.this, AgencyUrl.StatisticUrl,5, Statisticbean.class, compress ,getActivity());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else if(roomcardsecond.isChecked()){
                    //第二个标签
                    lookStoreMap.clear();
                    lookStoreMap.put("time",stringToDate);
                    lookStoreMap.put("page",pageNo);
                    String postbyte= RequestUtile.postbyte(lookStoreMap);
                    try {
                        byte[] compress= ZipUtils.compress(postbyte.getBytes());
                        Log.i(TAG, "onCheckedChanged: -------"+postbyte+" byte "+compress+"   time "+stringToDate);
                        // Code 6 makes the response append to the second tab's adapter instead of
                        // replacing it.
                        OkHttpUtils.getInstance().postStringWithParam(RoomCarFg.this, AgencyUrl.LookStoreUrl,6, LookStorebean.class, compress ,getActivity());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
        //获取当月汇总数据
        lookStoreMap.clear();
        // Only time goes into the summary body.
        lookStoreMap.put("time",stringToDate);
        String postbyte= RequestUtile.postbyte(lookStoreMap);
        try {
            byte[] gcompress= ZipUtils.compress(postbyte.getBytes());
            Log.i(TAG, "onCheckedChanged: -------"+postbyte+" byte "+gcompress+"   time "+stringToDate);
            // Both summary requests post the same compressed body. Code 2 fills roomcardpeoci with
            // the goods count, and code 3 fills roomcardpeonum with the returned total.
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.GoodDetailCollectUrl,2, GoodDetailCollectbean.class, gcompress ,getActivity());
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.AllNumtUrl,3, AllNumbean.class, gcompress ,getActivity());
        }catch (Exception e){
            e.printStackTrace();
        }
        //获取当月数据详细信息
        lookStoreMap.clear();
        lookStoreMap.put("time",stringToDate);
        lookStoreMap.put("sortType",4);
        lookStoreMap.put("pageIndex",pageNo);
        // The first-tab list always asks for pages of 20.
        lookStoreMap.put("pageNum",20);
        String postbytes = RequestUtile.postbyte(lookStoreMap);
        try {
            byte[] compress= ZipUtils.compress(postbytes.getBytes());
            // Nothing has changed pageNo yet, so this asks for page 1 of the statistic list at
            // start.
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.StatisticUrl,4, Statisticbean.class, compress ,getActivity());
        }catch (Exception e){
            e.printStackTrace();
        }
        // Fires only when the checked button changes, so tapping the tab that is already checked
        // sends nothing.
        roomcardrg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // A new tab's list starts from its first page.
                pageNo=1;
                switch (checkedId){
                    case R.id.roomcard_home:
                         //第一个标签：统计列表
                         mynullpage.setVisibility(View.VISIBLE);
                        lookStoreMap.clear();
                        // Underline colours mark the checked tab: text_7_color on the chosen one
                        // and text_9_color on the other.
                        roomcardhomeline.setBackgroundColor(getResources().getColor(R.color.text_7_color));
                        roomcardsecondline.setBackgroundColor(getResources().getColor(R.color.text_9_color));
                        // Column headers for the statistic list: type, card count, ID and time.
                        onetextview.setText("类型");
                        towtextview.setText("房卡数");
                        threetextview.setText("ID");
                        fourtextview.setText("时间");
                        lookStoreMap.put("time", stringToDate);
                        lookStoreMap.put("sortType",4);
                        lookStoreMap.put("pageIndex",pageNo);
                        lookStoreMap.put("pageNum",20);
                        String postbytes = RequestUtile.postbyte(lookStoreMap);
                        try {
                            byte[] compress= ZipUtils.compress(postbytes.getBytes());
                            OkHttpUtils.getInstance().postStringWithParam(RoomCarFg.this, AgencyUrl.StatisticUrl,4, Statisticbean.class, compress ,getActivity());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                        case R.id.roomcard_second:
                            //第二个标签
                            mynullpage.setVisibility(View.VISIBLE);
                            lookStoreMap.clear();
                        roomcardhomeline.setBackgroundColor(getResources().getColor(R.color.text_9_color));
                        roomcardsecondline.setBackgroundColor(getResources().getColor(R.color.text_7_color));
                           // Only the third header changes, to amount; the first, second and
                           // fourth keep the statistic tab's labels.
                           threetextview.setText("金额");
                            lookStoreMap.put("time",stringToDate);
                            lookStoreMap.put("page",pageNo);
                            String postbyte= RequestUtile.postbyte(lookStoreMap);
                        try {
                            byte[] compress= ZipUtils.compress(postbyte.getBytes());
                            Log.i(TAG, "onCheckedChanged: -------"+postbyte+" byte "+compress+"   time "+stringToDate);
                            OkHttpUtils.getInstance().postStringWithParam(RoomCarFg.this, AgencyUrl.LookStoreUrl,1, LookStorebean.class, compress ,getActivity());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                            break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initView() {
        onetextview = (TextView) getViewID(R.id.roomcard_onetextview);
        towtextview = (TextView) getViewID(R.id.roomcard_towtextview);
        threetextview = (TextView) getViewID(R.id.roomcard_threetextview);
        fourtextview = (TextView) getViewID(R.id.roomcard_fourtextview);
        roomcarddate = (TextView) getViewID(R.id.roomcard_date);
        roomcardshow = (TextView) getViewID(R.id.roomcard_show);
        basetitle = (TextView) getViewID(R.id.basetitle_title);
        basertitle = (TextView) getViewID(R.id.basetitle_righttitle);
        baselim = (ImageView) getViewID(R.id.basetitle_leftim);
        roomcardrg = (RadioGroup) getViewID(R.id.roomcard_rg);
        roomcardhome = (RadioButton) getViewID(R.id.roomcard_home);
        roomcardsecond = (RadioButton) getViewID(R.id.roomcard_second);
        roomcardsecondline = (ImageView) getViewID(R.id.roomcard_secondline);
        roomcardhomeline = (ImageView) getViewID(R.id.roomcard_homeline);
        roomcardshowlistview = (ListView) getViewID(R.id.roomcard_showlistview);
        roomcardpeonum = (TextView) getViewID(R.id.roomcard_peonum);
        roomcraddangqian = (TextView) getViewID(R.id.roomcrad_dangqian);
        roomcardpeoci = (TextView) getViewID(R.id.roomcard_peoci);
         mynullpage = (LinearLayout) getViewID(R.id.mynull_page);
        base_titlere = (RelativeLayout) getViewID(R.id.base_titlere);
        roomcarrefreshLayout = (RefreshLayout) getViewID(R.id.roomcar_refreshLayout);
        // The map must exist before initDate runs, since initDate clears and fills it straight
        // away.
        lookStoreMap=new HashMap<>();
        gson=new Gson();
       requestData=new RequestData();
        requestBody=new RequestBody();
        requestHeader=new RequestHeader();

        // showBack is read only when arguments exist. When it is set, the left title image becomes
        // a back arrow whose click finishes the activity.
        if (getArguments() != null && getArguments().getBoolean("showBack", false)) {
            baselim.setImageResource(R.drawable.callback);
            baselim.setVisibility(View.VISIBLE);
        } else {
            baselim.setVisibility(View.GONE);
        }
        // The right title is hidden, but it still gets the customer-service text and a click
        // listener that toasts a not-yet-available message.
        basertitle.setVisibility(View.GONE);
        basertitle.setText("客服");
        basetitle.setText("房卡明细");
         roomcarddate.setOnClickListener(this);
        basertitle.setOnClickListener(this);
        baselim.setOnClickListener(this);
          calendar= Calendar.getInstance();
        // getRoomFg always sets these arguments. A missing types key reads as 0, which shows the
        // title bar.
        int    types= getArguments().getInt("types");
        if(types==0){
            base_titlere.setVisibility(View.VISIBLE);
        }else{
            base_titlere.setVisibility(View.GONE);
        }
        AppUtile.getnumbertype(getActivity(),roomcraddangqian);
        AppUtile.getnumbertype(getActivity(),roomcardpeonum);
        AppUtile.getnumbertype(getActivity(),roomcardpeoci);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basetitle_leftim: {
                // Finishes the host activity, not only this fragment.
                getActivity().finish();
            }
            break;
            case R.id.basetitle_righttitle:
                ToastUtils.showShort(getActivity(),"暂未开放",Toast.LENGTH_LONG);
                break;
            case R.id.roomcard_date:
                // The dialog opens on the date held in calendar. Only the start picker's year,
                // month and day reach onDateSet.
                DoubleDatePickerDialog doubleDatePickerDialog = new DoubleDatePickerDialog(getActivity(),
                        0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear,
                                          int startDayOfMonth) {
                        // DatePicker months count from 0, so a picked index of 2 becomes the label
                        // 3月 and the string year-3-01, the first day of that month.
                        roomcardshow.setText((startMonthOfYear+1)+"月");
                        String times=startYear+"-"+((startMonthOfYear+1))+"-01";
                        stringToDate = DateUtils.getStringToDate(times);
                        // The picked month's list starts from its first page.
                        pageNo=1;
                        // Sends the two summary requests, codes 2 and 3, with time set to the
                        // start of the new month, before the list is reloaded.
                        lookStoreMap.put("time", stringToDate);
                        String postbyte = RequestUtile.postbyte(lookStoreMap);
                        try {
                            byte[] gcompress= ZipUtils.compress(postbyte.getBytes());
                            Log.i(TAG, "onCheckedChanged: -------"+postbyte+" byte "+gcompress+"   time "+stringToDate);
                            OkHttpUtils.getInstance().postStringWithParam(RoomCarFg.this, AgencyUrl.GoodDetailCollectUrl,2, GoodDetailCollectbean.class, gcompress ,getActivity());
                            OkHttpUtils.getInstance().postStringWithParam(RoomCarFg.this, AgencyUrl.AllNumtUrl,3, AllNumbean.class, gcompress ,getActivity());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // The second tab reloads its own list. In any other state the statistic
                        // list is reloaded.
                        if(roomcardsecond.isChecked()){
                            //第二个标签
                            lookStoreMap.put("time",stringToDate);
                            lookStoreMap.put("page",pageNo);
                            String postbytes= RequestUtile.postbyte(lookStoreMap);
                            try {
                                byte[] compress= ZipUtils.compress(postbytes.getBytes());
                                Log.i(TAG, "onCheckedChanged: -------"+postbytes+" byte "+compress+"   time "+stringToDate);
                                OkHttpUtils.getInstance().postStringWithParam(RoomCarFg.this, AgencyUrl.LookStoreUrl,1, LookStorebean.class, compress ,getActivity());
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }else{
                            //第一个标签：统计列表
                            // Same keys as the initial load and the tab switch, with none left
                            // from earlier requests.
                            lookStoreMap.clear();
                            lookStoreMap.put("time", stringToDate);
                            lookStoreMap.put("pageIndex",pageNo);
                            lookStoreMap.put("sortType",4);
                            lookStoreMap.put("pageNum",20);
                            String postbytes = RequestUtile.postbyte(lookStoreMap);
                            try {
                                byte[] compress= ZipUtils.compress(postbytes.getBytes());
                                OkHttpUtils.getInstance().postStringWithParam(RoomCarFg.this, AgencyUrl.StatisticUrl,4, Statisticbean.class, compress ,getActivity());
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH),false);
                doubleDatePickerDialog.show();
                break;
            default:
                break;
        }

    }

    /**
     * Runs the branch for the request code. A result code other than 200 counts as refused. Each
     * branch casts without checking, so every code must come back with the bean class that was
     * passed with it.
     */
    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
         if(requestCode==1){
             //第二个标签的刷新
             LookStorebean bean= (LookStorebean) resultBean;
             String  code=bean.getResult().getCode();
             // The refresh indicator is finished for accepted and refused answers alike, so
             // pull-to-refresh never stays spinning on a code 1 answer.
             roomcarrefreshLayout.finishRefresh();
              if(code.equals("200")){
                  // Keeps the counter on the page just shown.
                  pageNo=1;
           if(bean.getResult().getData().getDatas()!=null&&bean.getResult().getData().getDatas().size()>0){
               mynullpage.setVisibility(View.GONE);
               // A new adapter replaces the old one, so a first page drops the earlier rows
               // instead of adding to them.
               roomCardLvAdapter=new RoomCardLvAdapter(getActivity(),bean.getResult().getData().getDatas());
               roomcardshowlistview.setAdapter(roomCardLvAdapter);
               roomCardLvAdapter.notifyDataSetChanged();
               Log.i(TAG, "onSuccessResponse:  CODE "+code);
           }else{
               // With no rows the empty view shows, but the previous adapter stays set on the
               // list.
               mynullpage.setVisibility(View.VISIBLE);
           }
            }else{
                mynullpage.setVisibility(View.VISIBLE);
                   // The toast shows the server's own message text.
                   ToastUtils.showShort(getActivity(),bean.getResult().getMessage(),Toast.LENGTH_LONG);
            }

         }else if(requestCode==2) {
             GoodDetailCollectbean collectbean= (GoodDetailCollectbean) resultBean;
             Log.i(TAG, "onSuccessResponse: "+collectbean.getResult().getCode());
            if(collectbean.getResult().getCode().equals("200")){
                // A 200 with null data leaves roomcardpeoci as it was, and a refused answer is
                // dropped without any message.
                if(collectbean.getResult().getData()!=null){
                    roomcardpeoci.setText(collectbean.getResult().getData().getGoodCount()+"");
                }
            }


         }else if(requestCode==3){
             AllNumbean allnumbean= (AllNumbean) resultBean;
             if(allnumbean.getResult().getCode().equals("200")){
                 // Here the data field itself is the total, turned into text by string
                 // concatenation.
                 roomcardpeonum.setText(allnumbean.getResult().getData()+"");
                 lookStoreMap.clear();
             }


         } else if(requestCode==4) {
             //统计列表的刷新
             Statisticbean statisticbean= (Statisticbean) resultBean;
             roomcarrefreshLayout.finishRefresh();
             if(statisticbean.getResult().getCode().equals("200")){
                 pageNo=1;
                 if(statisticbean.getResult().getData().getDatas()!=null&&statisticbean.getResult().getData().getDatas().size()>0){
                     mynullpage.setVisibility(View.GONE);
                     // As with code 1, a first page replaces the adapter, and later code 5 pages
                     // append to this new one.
                     statisticAdapter=new StatisticAdapter(getActivity(),statisticbean.getResult().getData().getDatas());
                     roomcardshowlistview.setAdapter(statisticAdapter);
                 }else{
                     mynullpage.setVisibility(View.VISIBLE);
                 }
             }else{
                 mynullpage.setVisibility(View.VISIBLE);
                 ToastUtils.showShort(getActivity(),statisticbean.getResult().getMessage(),Toast.LENGTH_LONG);
             }

         }else if(requestCode==5) {
             //统计列表加载更多
             Statisticbean statisticbean= (Statisticbean) resultBean;
             // The load-more indicator is finished for accepted and refused answers alike.
             roomcarrefreshLayout.finishLoadmore();
             if(statisticbean.getResult().getCode().equals("200")){
                 if(statisticbean.getResult().getData().getDatas()!=null&&statisticbean.getResult().getData().getDatas().size()>0){
                     mynullpage.setVisibility(View.GONE);
                     // This appends to the adapter made by the last code 4 response with rows, or
                     // makes it when there is none yet.
                     if(statisticAdapter==null){
                         statisticAdapter=new StatisticAdapter(getActivity(),statisticbean.getResult().getData().getDatas());
                         roomcardshowlistview.setAdapter(statisticAdapter);
                     }else{
                         statisticAdapter.addData(statisticbean.getResult().getData().getDatas());
                     }
                 }else{
                     // An accepted page with no rows only shows a no-more-data toast and leaves
                     // the list and the empty view as they are.
                     ToastUtils.showShort(getActivity(),"没有更多数据了", Toast.LENGTH_LONG);
                 }
             }else{
                 pageNo--;
             }

         }else if(requestCode==6) {
             //第二个标签加载更多
             LookStorebean bean= (LookStorebean) resultBean;
             roomcarrefreshLayout.finishLoadmore();
             if(bean.getResult().getCode().equals("200")){
                 if(bean.getResult().getData().getDatas()!=null&&bean.getResult().getData().getDatas().size()>0){
                     // roomCardLvAdapter is made by a code 1 response that carried rows, or here
                     // when there is none yet.
                     if(roomCardLvAdapter==null){
                         // The empty view is hidden only when this branch makes the adapter;
                         // appending does not touch it.
                         mynullpage.setVisibility(View.GONE);
                         roomCardLvAdapter=new RoomCardLvAdapter(getActivity(),bean.getResult().getData().getDatas());
                         roomcardshowlistview.setAdapter(roomCardLvAdapter);
                     }else{
                         roomCardLvAdapter.addData(bean.getResult().getData().getDatas());
                     }
                 }else{
                     ToastUtils.showShort(getActivity(),"没有更多数据了", Toast.LENGTH_LONG);
                 }
             }else{
                 pageNo--;
             }
         } else if(requestCode==7) {
             Infotbean infobean= (Infotbean) resultBean;
             Log.i(TAG, "onSuccessResponse: code"+infobean.getResult().getCode());
             if(infobean.getResult().getCode().equals("200")){
                 if(infobean.getResult().getData()!=null){
                     // A 200 with data shows its card count in roomcraddangqian; any other answer
                     // leaves the text unchanged.
                     roomcraddangqian.setText(infobean.getResult().getData().getCardCount()+"");
                 }
             }

         }
    }

    /**
     * A failure is shown as an error toast. As for a refused answer, the refresh or load-more
     * indicator is finished, and a failed load-more's page is asked for again next time.
     */
    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
        // Codes 2, 3 and 7 get only this toast, and their text views keep their earlier values.
        ToastUtils.showShort(getActivity(),"出错了",1);
        if(requestCode==1||requestCode==4){
            roomcarrefreshLayout.finishRefresh();
        }else if(requestCode==5||requestCode==6){
            roomcarrefreshLayout.finishLoadmore();
            pageNo--;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            // Showing the fragment again puts the first tab back. If the second tab was checked,
            // this fires the group listener, which resets pageNo and sends its own page-1
            // statistic request. If the first tab is already checked, the listener does not fire.
            roomcardhome.setChecked(true);
            //获取当前房卡数
            String getbyte=RequestUtile.getbyte();
            try {
                byte[] compressis= ZipUtils.compress(getbyte.getBytes());
                OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.InfotUrl,7, Infotbean.class, compressis ,getActivity());
            }catch (Exception e){
                e.printStackTrace();
            }
            lookStoreMap.clear();
            // Uses stringToDate as it was last set, so a month picked earlier still applies after
            // the fragment is shown again.
            lookStoreMap.put("time",stringToDate);
            String postbyte= RequestUtile.postbyte(lookStoreMap);
            try {
                byte[] gcompress= ZipUtils.compress(postbyte.getBytes());
                Log.i(TAG, "onCheckedChanged: -------"+postbyte+" byte "+gcompress+"   time "+stringToDate);
                OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.GoodDetailCollectUrl,2, GoodDetailCollectbean.class, gcompress ,getActivity());
                OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.AllNumtUrl,3, AllNumbean.class, gcompress ,getActivity());
            }catch (Exception e){
                e.printStackTrace();
            }
            //获取当月数据详细信息
            lookStoreMap.clear();
            lookStoreMap.put("time",stringToDate);
            lookStoreMap.put("sortType",4);
            // pageNo is reset before it goes into pageIndex, so the statistic list starts again at
            // page 1 no matter how many pages were loaded before.
            pageNo=1;
            lookStoreMap.put("pageIndex",pageNo);
            lookStoreMap.put("pageNum",20);
            String  postbytes = RequestUtile.postbyte(lookStoreMap);
            try {
                byte[] compress= ZipUtils.compress(postbytes.getBytes());
                OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.StatisticUrl,4, Statisticbean.class, compress ,getActivity());
            }catch (Exception e){
                e.printStackTrace();
            }

        }


    }
}
