/*
 * Order tab with two panes chosen by a radio group: a scroll view of order progress rows and a
 * list of three evaluation kinds. initViews binds the views and picks the starting pane from the
 * application's push-completed flag. setListeners wires every row and then, if the application
 * holds push data, may switch to the evaluation pane and open the screen the push type names,
 * before clearing that data. Order data comes from an OrderLoadTask started both by loadData
 * during view creation and by every onStart, and remark status is fetched over HTTP into
 * remarkType1 and remarkType2.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.activity.ChoicePhotographerAndMakeupArtistActivity;
import com.cyralin.youga.marrysecretary.activity.ReserveChoiceClothesDateActivity;
import com.cyralin.youga.marrysecretary.activity.ReserveChoicePhotoDateActivity;
import com.cyralin.youga.marrysecretary.activity.ReserveExpressDateActivity;
import com.cyralin.youga.marrysecretary.activity.ReservePhotographDateActivity;
import com.cyralin.youga.marrysecretary.activity.ServiceEvaluate2Activity;
import com.cyralin.youga.marrysecretary.activity.ServiceEvaluate3Activity;
import com.cyralin.youga.marrysecretary.activity.ServiceEvaluateActivity;
import com.cyralin.youga.marrysecretary.adapter.OrderEvaluationAdapter;
import com.cyralin.youga.marrysecretary.app.MyApplication;
import com.cyralin.youga.marrysecretary.model.Option;
import com.cyralin.youga.marrysecretary.model.WeddingInfo;
import com.cyralin.youga.marrysecretary.util.Action;
import com.cyralin.youga.marrysecretary.util.OrderExtras;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：我的订单页面
 */
public class OrderFragment extends BaseFragment implements
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener2 {
    WeddingInfo weddingInfo;
    private OrderLoadTask loadTask;
    ArrayList items = new ArrayList();
    ListView evaluationList;
    /**
     * Labels handed to OrderEvaluationAdapter; their order matches the evaluation position extras
     * 0, 1 and 2 used when a push opens an evaluation screen.
     */
    private String[] evaluateTypes = new String[]{"人员服务评价", "业务技能评价",
            "综合评价"};
    OrderEvaluationAdapter evaluationAdapter;
    int selectedTab = 2;
    private TextView orderItem1Text;
    private TextView orderItem2Text;
    private TextView orderItem3Text;
    private TextView orderItem4Text;
    private TextView orderItem5Text;
    private TextView orderItem6Text;
    private TextView orderItem7Text;
    private RelativeLayout item1Layout;
    private RelativeLayout item2Layout;
    private RelativeLayout item3Layout;
    private RelativeLayout item4Layout;
    private RelativeLayout item5Layout;
    private RelativeLayout item6Layout;
    private RelativeLayout item7Layout;
    private boolean loaded = false;
    LinearLayout remindLayout;
    ScrollView conductScroll;
    TextView titleText;
    TextView infoText;
    /**
     * Order fields; shopId and orderId here are what fetchRemarkStatus sends when
     * OrderExtras.title is null.
     */
    String orderId, shopId, orderNo, orderTime, orderStatus, orderPhone, orderAddress, orderTitle, orderPrice, orderNote;
    String actId, orderKey, photoDateStatus, cameraStatus, dressDateStatus, selectPhotoDateStatus, getPhotoDateStatus, taskNum;
    OkHttpClient httpClient;
    CustomerTelTask customerTelTask;
    RemarkStatusTask remarkTask;
    private Intent evaluateIntent;
    Option option;
    Option customerTel;
    ArrayList remarks = new ArrayList();
    int count;
    LinearLayout bookingLayout;
    TextView photoDateText;
    TextView cameraText;
    TextView dressDateText;
    TextView selectPhotoDateText;
    TextView getPhotoDateText;
    String remarkType1, remarkType2;
    MyApplication app;
    public void showTipDialog(int type) {
        // Type 0 and type 1 each select their own message for the dialog.
        if (type == 0) {
            tipMessage = "您还没有进行“人员服务评价”，暂不能查看，请先进行“人员服务评价”";
        }
        if (type == 1) {
            tipMessage = "您还没有进行“业务技能评价”，暂不能查看，请先进行“业务技能评价”";
        }
        // The dialog is configured fluently on the Action from getInstance; the cancel button gets
        // a DelegateClick and the evaluate button an OrderEvaluateClickListener, both holding this
        // fragment and the same action, and the latter also the type.
        final Action action = Action.getInstance(getActivity());

        action.withTitle("温馨提示").withMessage(tipMessage).setCancelableOnTouchOutside(true)
                .setDialogCancelable(true).withDuration(700).withButton1Text("取消")
                .withButton2Text("去评价").setCustomView(0, getActivity())
                .setButton1Click(new DelegateClick(this, action))
                .setButton2Click(new OrderEvaluateClickListener(this, type, action))
                .show();
    }

    @Override
    protected int getLayoutId(LayoutInflater inflater) {
        return R.layout.order_classif2;
    }

    @Override
    protected void initViews(View v) {
        // 订单tab中的显示
        app = (MyApplication) getActivity().getApplication();
        titleText = (TextView) v.findViewById(R.id.tv_main_title);
        selectedTab = 2;
        evaluationList = (ListView) v.findViewById(R.id.lv_order_evaluation);
        remindLayout = (LinearLayout) v.findViewById(R.id.ll_service_tixing);
        evaluationAdapter = new OrderEvaluationAdapter(getActivity(),
                evaluateTypes);
        evaluationList.setAdapter(evaluationAdapter);
        conductScroll = (ScrollView) v.findViewById(R.id.sv_conduct);
        phoneLayout2 = (LinearLayout) v.findViewById(R.id.ll_kefu_phone2);
        phoneLayout = (LinearLayout) v.findViewById(R.id.ll_kefu_phone);
        item1Layout = (RelativeLayout) v.findViewById(R.id.rl_order_item1);
        item2Layout = (RelativeLayout) v.findViewById(R.id.rl_order_item2);
        item3Layout = (RelativeLayout) v.findViewById(R.id.rl_order_item3);
        item4Layout = (RelativeLayout) v.findViewById(R.id.rl_order_item4);
        item5Layout = (RelativeLayout) v.findViewById(R.id.rl_order_item5);
        item6Layout = (RelativeLayout) v.findViewById(R.id.rl_order_item6);
        item7Layout = (RelativeLayout) v.findViewById(R.id.rl_order_item7);
        orderItem1Text = (TextView) v.findViewById(R.id.tv_order_item1);
        orderItem2Text = (TextView) v.findViewById(R.id.tv_order_item2);
        orderItem3Text = (TextView) v.findViewById(R.id.tv_order_item3);
        orderItem4Text = (TextView) v.findViewById(R.id.tv_order_item4);
        orderItem5Text = (TextView) v.findViewById(R.id.tv_order_item5);
        orderItem6Text = (TextView) v.findViewById(R.id.tv_order_item6);
        orderItem7Text = (TextView) v.findViewById(R.id.tv_order_item7);
        orderItem1Text.setTextColor(getResources().getColor(
                R.color.conduct_order_item_text1));
        orderRadioGroup = (RadioGroup) v.findViewById(R.id.rg_order);
        /**
         * 查看订单
         */
        bookingLayout = (LinearLayout) v.findViewById(R.id.ll_gddd);
        photoDateText = (TextView) v.findViewById(R.id.photodate);
        cameraText = (TextView) v.findViewById(R.id.camer);
        dressDateText = (TextView) v.findViewById(R.id.bookdressdate);
        selectPhotoDateText = (TextView) v.findViewById(R.id.selectphotodate);
        getPhotoDateText = (TextView) v.findViewById(R.id.getphotodate);

        // Only the exact string true selects the evaluation pane; null or anything else falls back
        // to the progress pane. Example: a stored value of TRUE gives the progress pane, because
        // equals is case-sensitive.
        String pushCompleted;
        if (app.getPushCompleted() != null && app.getPushCompleted().equals("true")) {
            pushCompleted = "true";
        }else {
            pushCompleted = "false";
        }
        if (pushCompleted.equals("true")) {
            // Radio check and visibilities are set together here; setListeners has not run yet, so
            // checking the button does not reach OrderTabCheckedListener.
            orderRadioGroup.check(R.id.rb_order_evaluation);
            conductScroll.setVisibility(View.GONE);
            evaluationList.setVisibility(View.VISIBLE);
            remindLayout.setVisibility(View.GONE);
            // The evaluation pane hides both phone rows and the progress pane shows both, while
            // the reminder layout is hidden in either case.
            phoneLayout.setVisibility(View.GONE);
            phoneLayout2.setVisibility(View.GONE);
        } else {
            orderRadioGroup.check(R.id.rb_order_conduct);
            conductScroll.setVisibility(View.VISIBLE);
            evaluationList.setVisibility(View.GONE);
            remindLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);
            phoneLayout2.setVisibility(View.VISIBLE);
        }
        servicePhoneText = (TextView) v.findViewById(R.id.myoder_service_pho);
    }
    String tipMessage;
    TextView servicePhoneText;
    TextView evaluationStepText;
    RadioGroup orderRadioGroup;
    LinearLayout phoneLayout;
    LinearLayout phoneLayout2;
    /**
     * Created with the fragment; fetchRemarkStatus sends it message 1 from the worker thread when
     * a request fails.
     */
    Handler handler = new OrderHandler(this);
    @Override
    public void onPullDownToRefresh(PullToRefreshBase base) {
    }

    @Override
    protected void refreshData() {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase base) {

    }

    @Override
    public void onLastItemVisible() {

    }

    @Override
    protected void loadData() {
        // Runs from onCreateView before initViews, so the task starts while the view fields are
        // still unbound; onStart then starts a second task.
        loadTask = new OrderLoadTask(this);
        loadTask.execute();
    }

    @Override
    protected void setListeners() {
        // Each progress row, the booking row, the evaluation list and both phone rows get a
        // separate listener object built around this fragment.
        orderRadioGroup
                .setOnCheckedChangeListener(new OrderTabCheckedListener(this));

        bookingLayout.setOnClickListener(new OrderListClickListener(this));
        item1Layout.setOnClickListener(new OrderInformationClickListener(this));
        item2Layout.setOnClickListener(new ReservePhotographDateClickListener(
                this));
        item3Layout
                .setOnClickListener(new ChoicePhotographerClickListener(this));
        item4Layout
                .setOnClickListener(new ReserveChoiceClothesDateClickListener(
                        this));
        item5Layout
                .setOnClickListener(new ReserveChoicePhotoDateClickListener(
                        this));
        item6Layout
                .setOnClickListener(new ReserveExpressDateClickListener(this));
        item7Layout.setOnClickListener(new ExpressClick(this));
        evaluationList.setOnItemClickListener(new EvaluateItemClick(this));
        phoneLayout.setOnClickListener(new PhoneCallClick(this));
        phoneLayout2.setOnClickListener(new ShareClick(this));
        // Push routing runs after every listener is attached, so checking the evaluation button
        // below also reaches OrderTabCheckedListener. pushData is cleared at the end whether or
        // not a type matched.
        if (app.pushData != null) {
            // Independent of the push type, so one push can both switch the pane and open a screen
            // below.
            if ("yes".equals(app.getPushToEvaluate())) {
                orderRadioGroup.check(R.id.rb_order_evaluation);
                conductScroll.setVisibility(View.GONE);
                evaluationList.setVisibility(View.VISIBLE);
                remindLayout.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.GONE);
                phoneLayout2.setVisibility(View.GONE);

            }

            // The three remark types open their evaluation screens with the push ids as strings,
            // the tuisong flag set to yes, OrderExtras.title, and the position and label pair 0, 1
            // or 2 that matches evaluateTypes.
            if ("remark1".equals(app.getPushType())) {
                evaluateIntent = new Intent(getActivity(),
                        ServiceEvaluateActivity.class);
                evaluateIntent.putExtra("shopid", app.getPushShopId());
                evaluateIntent.putExtra("orderid", app.getPushOrderId());
                evaluateIntent.putExtra("tuisong", "yes");
                System.out.println(app.getPushShopId() + app.getPushOrderId());
                evaluateIntent.putExtra("tv_main_title", OrderExtras.title);
                evaluateIntent.putExtra("EXTRA_SERVICE_EVALUATE_POSITION", 0);
                evaluateIntent.putExtra("EXTRA_SERVICE_EVALUATE_CONTENT",
                        "人员服务评价");
                startActivity(evaluateIntent);
            }

            if ("remark2".equals(app.getPushType())) {
                evaluateIntent = new Intent(getActivity(),
                        ServiceEvaluate2Activity.class);
                evaluateIntent.putExtra("shopid", app.getPushShopId());
                evaluateIntent.putExtra("orderid", app.getPushOrderId());
                evaluateIntent.putExtra("tuisong", "yes");
                System.out.println(app.getPushShopId() + app.getPushOrderId());
                evaluateIntent.putExtra("tv_main_title", OrderExtras.title);
                evaluateIntent.putExtra("EXTRA_SERVICE_EVALUATE_POSITION", 1);
                evaluateIntent.putExtra("EXTRA_SERVICE_EVALUATE_CONTENT",
                        "业务技能评价");
                startActivity(evaluateIntent);
            }

            if ("remark3".equals(app.getPushType())) {
                evaluateIntent = new Intent(getActivity(),
                        ServiceEvaluate3Activity.class);
                evaluateIntent.putExtra("shopid", app.getPushShopId());
                evaluateIntent.putExtra("orderid", app.getPushOrderId());
                evaluateIntent.putExtra("tuisong", "yes");
                System.out.println(app.getPushShopId() + app.getPushOrderId());
                evaluateIntent.putExtra("tv_main_title", OrderExtras.title);
                evaluateIntent.putExtra("EXTRA_SERVICE_EVALUATE_POSITION", 2);
                evaluateIntent.putExtra("EXTRA_SERVICE_EVALUATE_CONTENT", "综合评价");
                startActivity(evaluateIntent);
            }

            // The five date types pass the ids as ints through pushId, then set the matching
            // status text on this pane at once, since startActivity returns before the opened
            // screen does anything.
            if ("photodate".equals(app.getPushType())) {
                Intent photographDateIntent = new Intent(getActivity(),
                        ReservePhotographDateActivity.class);
                // Example: a push shop id of 12 gives 12 and a missing id gives 0; a non-numeric
                // id makes parseInt throw NumberFormatException out of setListeners.
                photographDateIntent.putExtra("shopid", pushId(app.getPushShopId()));
                photographDateIntent.putExtra("orderid", pushId(app.getPushOrderId()));
                startActivity(photographDateIntent);

                photoDateText.setText("已安排");
            }

            if ("camer".equals(app.getPushType())) {
                Intent photographerIntent = new Intent(getActivity(),
                        ChoicePhotographerAndMakeupArtistActivity.class);
                photographerIntent.putExtra("shopid", pushId(app.getPushShopId()));
                photographerIntent.putExtra("orderid", pushId(app.getPushOrderId()));
                startActivity(photographerIntent);

                cameraText.setText("已安排");
            }

            if ("bookdress".equals(app.getPushType())) {
                Intent clothesDateIntent = new Intent(getActivity(),
                        ReserveChoiceClothesDateActivity.class);
                clothesDateIntent.putExtra("shopid", pushId(app.getPushShopId()));
                clothesDateIntent.putExtra("orderid", pushId(app.getPushOrderId()));
                startActivity(clothesDateIntent);

                dressDateText.setText("已安排");
            }

            if ("selectphotodate".equals(app.getPushType())) {
                Intent choicePhotoDateIntent = new Intent(getActivity(),
                        ReserveChoicePhotoDateActivity.class);
                choicePhotoDateIntent.putExtra("shopid", pushId(app.getPushShopId()));
                choicePhotoDateIntent.putExtra("orderid", pushId(app.getPushOrderId()));
                startActivity(choicePhotoDateIntent);

                selectPhotoDateText.setText("已安排");
            }

            if ("getphotodate".equals(app.getPushType())) {
                Intent expressDateIntent = new Intent(getActivity(),
                        ReserveExpressDateActivity.class);
                expressDateIntent.putExtra("shopid", pushId(app.getPushShopId()));
                expressDateIntent.putExtra("orderid", pushId(app.getPushOrderId()));
                startActivity(expressDateIntent);

                getPhotoDateText.setText("已安排");
            }
            // routed: a view made again later must not open the screen again
            app.pushData = null;
        }
    }

    /** A push id as the date screens read it (an int extra): 0 when the push carried none. */
    private static int pushId(String id) {
        return id == null ? 0 : Integer.parseInt(id);
    }

    /**
     * Rows 5 and 6 call this before they read remarkType1/2: fetches them (getorderremark) on a
     * worker thread and waits for it, as network calls may not run on the main thread. A failed
     * request posts the network toast and leaves them as they were (null before a first answer).
     */
    void onVisible() {
        // Returns before any thread starts while orderId is null, even if OrderExtras holds ids.
        if (orderId == null) {
            return;
        }
        // This method is package-private and does not override BaseFragment's private onVisible,
        // so setUserVisibleHint never calls it; join blocks the caller until fetchRemarkStatus has
        // set the fields or failed.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                fetchRemarkStatus();
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    // 获取订单的评价状态
    public void fetchRemarkStatus() {

        String shopIdText;
        String orderIdText;

        // With OrderExtras.title set, the static OrderExtras ids are used, turned into text by
        // concatenation, e.g. orderId 42 becomes "42"; otherwise this fragment's own shopId and
        // orderId are sent.
        if (OrderExtras.title == null) {
            shopIdText = shopId;
            orderIdText = orderId;

        } else {
            shopIdText = OrderExtras.shopId + "";
            orderIdText = OrderExtras.orderId + "";
        }

        // A new client is made per call; the request is a form POST with orderid and shopid.
        httpClient = new OkHttpClient();
        RequestBody body = new FormEncodingBuilder()
                .add("orderid", orderIdText).add("shopid", shopIdText).build();

        Request request = new Request.Builder()
                .url("http://api-host.example/index.php?g=cgapid&m=myorders&a=getorderremark&token=YOUR_API_TOKEN")
                .post(body).build();
        // Stays empty when the request fails; the method does not return after posting to handler,
        // so parsing the empty string throws JSONException and both remark types keep their old
        // values.
        String remarks = "";
        try {
            // execute() blocks until the response arrives, which is why this must run off the main
            // thread as onVisible arranges.
            Response response = httpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                // The body is closed before throwing so the unsuccessful response's connection is
                // released; the throw lands in the catch below like any other I/O failure.
                response.body().close();
                throw new IOException("Unexpected code " + response);
            }
            // string() reads the whole body into memory and closes it.
            remarks = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
        }
        Log.i("body", remarks);
        try {
            // Expects an object whose rs member holds string fields type1 and type2; if type2 is
            // missing, type1 has already been assigned when the exception is thrown.
            JSONObject jsonobject = new JSONObject(remarks)
                    .getJSONObject("rs");
            remarkType1 = jsonobject.getString("type1");
            remarkType2 = jsonobject.getString("type2");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including the first one right after onCreateView's loadData, so a
        // fresh OrderLoadTask replaces loadTask each time.
        loadTask = new OrderLoadTask(this);
        loadTask.execute();
    }

}
