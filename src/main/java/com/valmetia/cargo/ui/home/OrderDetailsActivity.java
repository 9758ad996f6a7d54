/*
 * Shows one waybill's details, its ratings, its loading and unloading stops, and its driving route
 * on a map. onCreate reads the waybill id from the intent and fires a detail request and an
 * evaluation request. msgMethod picks up the JSON replies from the shared CacheGroup.cacheList map
 * and, once both are there, builds the list rows through initView. The bottom row's binding
 * (initStartBody) fills the rating views and the stop lists, then starts an async drive-route
 * search whose listener draws markers and the route line. Submitting a rating sends evaluate, and
 * a successful reply fetches both again, so the whole screen is rebuilt.
 */
package com.valmetia.cargo.ui.home;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valmetia.cargo.R;
import com.valmetia.cargo.bean.BaseBean;
import com.valmetia.cargo.bean.EvaluateBean;
import com.valmetia.cargo.bean.OrderDetailsBean;
import com.valmetia.cargo.bean.UserBean;
import com.valmetia.cargo.request.WaybillRequest;
import com.valmetia.cargo.ui.parts.TypeParts;
import com.valmetia.cargo.util.SPUtil;
import com.valmetia.cargo.util.StringUtil;
import com.valmetia.cargo.util.adapter.AdapterAll;
import com.valmetia.cargo.util.adapter.ManyBean;
import com.valmetia.cargo.util.cache.CacheGroup;
import com.valmetia.cargo.util.titleutil.StateStyleUtil;
import com.valmetia.cargo.util.view.BaseActivity;
import com.valmetia.cargo.util.view.BaseRecyclerView;
import com.valmetia.cargo.util.view.ScoreView;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsActivity extends BaseActivity {
    private String TAG = "StartYunDanActivity";
    private Gson gson = new Gson();
    private boolean key = false;
    private BaseRecyclerView detailRecyclerView;
    private ScoreView loadScoreView;
    private ScoreView unloadScoreView;
    private LinearLayout protect;
    private RelativeLayout title_rl;
    private TextView title;
    /**
     * Set in msgMethod before initView runs; initView, initStartBody, initSearch and the route
     * listener all read it without a null check.
     */
    private OrderDetailsBean orderDetail;
    /**
     * Parsed together with orderDetail, so it is always set before initStartBody reads it.
     */
    private EvaluateBean evaluation;
    /**
     * Stays null when no user JSON is stored; the avatar binding checks for that.
     */
    private UserBean userBean;
    private WaybillRequest waybillRequest;
    private MapView map;
    /**
     * Waybill id from the intent; getInt gives 0 when the "id" extra is missing, and the submit
     * handler treats 0 as a waybill that has not ended.
     */
    private int id = 0;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    private boolean iskey = false;
    private boolean isFirstLocation = true;
    /**
     * Route waypoints, meaning every stop except the first and the last; rebuilt on each
     * initSearch call.
     */
    private List<LatLonPoint> lists = new ArrayList<>();
    private AlphaAnimation mShowAnim;//动画
    private AlphaAnimation mHiddenAmin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_order_details);
        setTitle("运单详情");
        con = this;
        // getExtras() must return a bundle, so this screen has to be started with extras.
        id = getIntent().getExtras().getInt("id");
        detailRecyclerView = findViewById(R.id.brv);
        protect = findViewById(R.id.protect);
        title_rl = findViewById(R.id.title_rl);
        title = findViewById(R.id.title);
        map = findViewById(R.id.map);
        // The MapView must get the activity's lifecycle calls, starting with onCreate and the
        // saved state, before getMap is used.
        map.onCreate(savedInstanceState);// 此方法必须重写

        if (aMap == null) {
            aMap = map.getMap();
        }
        Log.e("--id--", id + "");
        // The user is stored as JSON in preferences; an empty string means no user, and userBean
        // stays null.
        String userstr = SPUtil.getSP(con, "data", "data_user");
        if (!userstr.equals("")) {
            userBean = gson.fromJson(userstr, UserBean.class);
        }
        // The request object gets the handler hd, and the code reads the replies from CacheGroup
        // in msgMethod, not from return values.
        waybillRequest = new WaybillRequest(con, hd);
        // Both requests are in flight at once; msgMethod waits until both cached replies exist
        // before it renders anything.
        waybillRequest.orderDetail(id);
        waybillRequest.orderEvaluate(id);
    }

    @Override
    public void msgMethod(Message m) {
        super.msgMethod(m);
        // Only messages with what 200 are handled; any other value is passed to the base class
        // only.
        if (m.what == 200) {
            // Both entries are needed because initView uses orderDetail and initStartBody uses
            // evaluation. If only one has arrived, nothing happens and it stays cached until a
            // later message finds its partner.
            if (CacheGroup.cacheList.get("/app/shipper/waybill/getExecuteWaybill") != null &&
                    CacheGroup.cacheList.get("waybill_listAppraises") != null) {
                Log.e("-评论-", CacheGroup.cacheList.get("waybill_listAppraises"));
                Log.e("-运单-", CacheGroup.cacheList.get("/app/shipper/waybill/getExecuteWaybill"));

                orderDetail = gson.fromJson(CacheGroup.cacheList.get("/app/shipper/waybill/getExecuteWaybill"), OrderDetailsBean.class);
                evaluation = gson.fromJson(CacheGroup.cacheList.get("waybill_listAppraises"), EvaluateBean.class);

                // Three outcomes: code 200 with data renders; null data clears the stored
                // ShippingNoteNumber and closes the screen; non-null data with another code shows
                // the server message.
                if (orderDetail.getCode() == 200 && orderDetail.getData() != null) {
                    if (TypeParts.isEntrust(con)) {
                        // For the entrust role the total amount is blanked before binding, so the
                        // rows show no amount.
                        orderDetail.getData().setTotalAmount(" ");
                    }
                    initView(null);
                } else if (orderDetail.getData() == null) {
                    SPUtil.insSP(con, "order", "ShippingNoteNumber", "");
                    finish();
                } else {
                    Toast.makeText(con, orderDetail.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Removing both entries consumes the pair, so a later 200 message for another
                // reply doesn't render the screen again.
                CacheGroup.cacheList.remove("/app/shipper/waybill/getExecuteWaybill");
                CacheGroup.cacheList.remove("waybill_listAppraises");
            }
            // Reply to the rating submission. On success, both detail and evaluation are fetched
            // again, and the first branch rebuilds every row, including the map route.
            if (CacheGroup.cacheList.get("/app/shipper/waybill/evaluationV3") != null) {
                BaseBean baseBean = gson.fromJson(CacheGroup.cacheList.get("/app/shipper/waybill/evaluationV3"), BaseBean.class);
                if (baseBean.getCode() == 200) {
                    Toast.makeText(con, "评价保存成功", Toast.LENGTH_SHORT).show();
                    waybillRequest.orderDetail(id);
                    waybillRequest.orderEvaluate(id);
                } else {
                    Toast.makeText(con, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                CacheGroup.cacheList.remove("/app/shipper/waybill/evaluationV3");
            }
        }
    }

    @Override
    public void initView(Object object) {
        super.initView(object);
        // Stops the list from scrolling on its own, so it moves together with the container it
        // sits in.
        detailRecyclerView.setNestedScrollingEnabled(false);
        mShowAnim = new AlphaAnimation(0.0f, 1.0f);
        mShowAnim.setDuration(1000);
        mHiddenAmin = new AlphaAnimation(1.0f, 0.0f);
        mHiddenAmin.setDuration(1000);
        // Two rows share the same data object; the layout id passed with each one is the type
        // value the switch below dispatches on.
        List<ManyBean> list = new ArrayList<>();
        list.add(new ManyBean(orderDetail.getData(), R.layout.order_details_content));
        list.add(new ManyBean(orderDetail.getData(), R.layout.order_details_bottom));
        detailRecyclerView.creates(con, list).setOnItemViewListener((position, bean, view, type) -> {
            switch (type) {
                case R.layout.order_details_top:
                    ImageButton return_btn = view.findViewById(R.id.return_btn);
                    return_btn.setOnClickListener(v -> finish());
                    break;
                case R.layout.order_details_content:
                    ImageView head_img = view.findViewById(R.id.head_img);
                    // The avatar is loaded only when a stored user has a non-empty URL; otherwise
                    // the layout's default image stays.
                    if (userBean != null && userBean.getData() != null &&
                            !userBean.getData().getHeadportraitUrl().equals("")) {
                        Glide.with(con).load(userBean.getData().getHeadportraitUrl()).into(head_img);
                    }
                    break;
                case R.layout.order_details_bottom:
                    initStartBody(view);
                    break;
            }
        });
    }

    private void initStartBody(View view) {
        LinearLayout jiesuan = view.findViewById(R.id.jiesuan);
        loadScoreView = view.findViewById(R.id.score1);
        unloadScoreView = view.findViewById(R.id.score2);
        loadScoreView.initView();
        unloadScoreView.initView();
        // Default of 5 for the editable rating; a type 1 evaluation below overrides it.
        loadScoreView.setScore(5);
        TextView pl_submit = view.findViewById(R.id.pl_submit);
        TextView m_pl_value = view.findViewById(R.id.m_pl_value);
        TextView pl_value = view.findViewById(R.id.pl_value);
        if (evaluation.getData() != null) {
            // A type 1 entry fills the editable rating and comment, then locks them and hides
            // submit. A type 0 entry fills the second, read-only rating. If there are several
            // entries of one type, the last one wins.
            for (EvaluateBean.DataDTO dataDTO : evaluation.getData()) {
                if (dataDTO.getType() == 1) {
                    loadScoreView.setScore(dataDTO.getAttitudeScore());
                    m_pl_value.setText(dataDTO.getContent());
                    pl_submit.setVisibility(View.GONE);
                    loadScoreView.setUpKey(false);
                    m_pl_value.setEnabled(false);
                }
                if (dataDTO.getType() == 0) {
                    Log.e("分数", dataDTO.getAttitudeScore() + "_");
                    unloadScoreView.setScore(dataDTO.getAttitudeScore());
                    pl_value.setText(dataDTO.getContent());
                }
            }
        }
        // The second rating is read-only whether or not a type 0 entry exists.
        unloadScoreView.setUpKey(false);
        pl_submit.setOnClickListener(v -> {
            String pl = m_pl_value.getText() + "";
            // Checks run in order: id must be non-zero, then the comment must have at least 5
            // characters (String.length, UTF-16 units). Only then is evaluate sent with the
            // editable score, and the reply lands in msgMethod.
            if (id != 0) {
                if (pl.length() >= 5) {
                    Log.e("星星", loadScoreView.getScore() + "");
                    waybillRequest.evaluate(id, m_pl_value.getText() + "", loadScoreView.getScore());
                } else {
                    Toast.makeText(con, "写够5个字才是好司机~", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(con, "运单尚未结束", Toast.LENGTH_SHORT).show();
            }
        });
        Button complaint = view.findViewById(R.id.complaint);
        complaint.setOnClickListener(v -> {
            // The complaint screen gets the same waybill id under the same "id" key.
            Intent intent = new Intent(con, OrderComplaintActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        });

        // 装货信息展示
        BaseRecyclerView bv_zhuang = view.findViewById(R.id.bv_zhuang);
        BaseRecyclerView bv_xie = view.findViewById(R.id.bv_xie);
        List<OrderDetailsBean.DataDTO.WayChildrenDTO> list_zhuang = new ArrayList<>();
        List<OrderDetailsBean.DataDTO.WayChildrenDTO> list_xie = new ArrayList<>();
        // Splits the stops by type, keeping their order: type 1 goes to the loading list and any
        // other type to the unloading list. Each update time goes through StringUtil.isNull with a
        // not-loaded or not-unloaded text suited to its list.
        for (int i = 0; i < orderDetail.getData().getWayChildren().size(); i++) {
            OrderDetailsBean.DataDTO.WayChildrenDTO mDto = orderDetail.getData().getWayChildren().get(i);
            if (mDto.getType() == 1) {
                mDto.setUpdateTime(StringUtil.isNull(mDto.getUpdateTime(), "未装货"));
                list_zhuang.add(mDto);
            } else {
                mDto.setUpdateTime(StringUtil.isNull(mDto.getUpdateTime(), "未卸货"));
                list_xie.add(mDto);
            }
        }
        // Type 0 in initZX selects the loading labels; the first argument is true only for the
        // first loading stop.
        bv_zhuang.createV(con, list_zhuang, R.layout.order_details_loading).
                setOnItemViewListener((position1, bean1, view1) -> {
                    initZX(position1 == 0, view1, position1, bean1, 0);
                });
        bv_xie.createV(con, list_xie, R.layout.order_details_loading).
                setOnItemViewListener(new AdapterAll.onItemViewListenter() {
                    @Override
                    public void onItemView(int position, Object bean, View view) {
                        boolean isb = false;
                        // In the unloading list the flag is true only for the last stop, the
                        // reverse of the loading list.
                        if (position == list_xie.size() - 1) {
                            isb = true;
                        }
                        initZX(isb, view, position, bean, 1);
                    }
                });
        // Started only after both lists are bound; it reads the same wayChildren and needs at
        // least one stop.
        initSearch();
    }

    /**
     * Binds one stop row. types 0 means a loading stop and 1 an unloading stop; bean must be a
     * WayChildrenDTO, or the cast throws.
     */
    public void initZX(boolean isB, View v, int position, Object object, int types) {
        OrderDetailsBean.DataDTO.WayChildrenDTO dto = (OrderDetailsBean.DataDTO.WayChildrenDTO) object;
        TextView index = v.findViewById(R.id.index);
        TextView s_zx = v.findViewById(R.id.s_zx);
        TextView j_zx = v.findViewById(R.id.j_zx);
        // The layout's default time labels are for loading; only unloading rows get their text
        // replaced.
        if (types == 1) {
            s_zx.setText("实际卸货时间:");
            j_zx.setText("计划卸货时间:");
        }
        // The first stop gets a plain label, and later stops are numbered from position + 1. For
        // example, position 2 in the loading list gives "第3装货地".
        if (position == 0) {
            if (types == 0) {
                index.setText("装货地");
            } else {
                index.setText("卸货地");
            }
        } else {
            if (types == 0) {
                index.setText("第" + (position + 1) + "装货地");
            } else {
                index.setText("第" + (position + 1) + "卸货地");
            }
        }
        TextView goodName = v.findViewById(R.id.goodName);
        TextView goodNum = v.findViewById(R.id.goodNum);
        TextView goodUnit = v.findViewById(R.id.goodUnit);
        // Only the first goods item is shown, and the goods list must not be empty.
        goodName.setText(dto.getGoods().get(0).getGoodName());
        goodNum.setText(dto.getGoods().get(0).getGoodNum());
        goodUnit.setText(dto.getGoods().get(0).getGoodUnit());
        TextView huoyuan_state = v.findViewById(R.id.huoyuan_state);
        huoyuan_state.setText("查看凭证");
        huoyuan_state.setOnClickListener(v1 -> {
            Intent intent = new Intent(con, GetUploadImageActivity.class);
            // The whole stop is passed as JSON under "sdwStr" to the screen that shows its
            // uploaded vouchers.
            intent.putExtra("sdwStr", gson.toJson(dto));
            startActivity(intent);
        });
    }

    /**
     * Handles location updates from the map's my-location layer. The errorCode extra is 0 on
     * success, and only the first successful fix moves the camera.
     */
    class OnMyLocationChangeListener implements AMap.OnMyLocationChangeListener {
        @Override
        public void onMyLocationChange(Location location) {
            if (location == null) {
                return;
            }
            Bundle bundle = location.getExtras();
            if (bundle != null) {
                int errorCode = bundle.getInt("errorCode", -1);
                if (errorCode == 0) {
                    //定位成功回调信息，设置相关消息
                    double localLati = location.getLatitude();
                    double localLon = location.getLongitude();
                    Log.e("定位信息1", location.getLatitude() + "");
                    Log.e("定位信息2", location.getLongitude() + "");
                    // isFirstLocation makes the camera jump to zoom 17 just once, so later fixes
                    // don't pull the view back while the user pans.
                    if (isFirstLocation) {
                        isFirstLocation = false;
                        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(localLati, localLon), 17.0f);
                        aMap.moveCamera(cu);
                    }

                } else {
                    // getString would be the usual call here; this relies on errorInfo being
                    // present whenever errorCode is non-zero.
                    Log.e("Map", bundle.get("errorInfo").toString());
                }
            }
        }
    }

    /**
     * Sets up the map controls and the location dot style. The listener is registered before
     * location is enabled, so the first fix is handled.
     */
    public void initLoaction() {
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15.0f));
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setMyLocationButtonEnabled(true);
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        // In continuous mode a location fix is requested every 3000 ms.
        myLocationStyle.interval(3000);//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.showMyLocation(true);
        //设置定位蓝点精度圆形的填充颜色和边框颜色
        myLocationStyle.radiusFillColor(0x70FFFFFF);
        myLocationStyle.strokeColor(0xFFFFFFFF);
        aMap.setMyLocationStyle(myLocationStyle);
        //地图移动时定位监听
        aMap.setOnMyLocationChangeListener(new OnMyLocationChangeListener());
        aMap.setMyLocationEnabled(true);
    }


    private RouteSearch mRouteSearch;

    // 织入路线
    private void initSearch() {
        // The listener is set before the query is sent, because the result arrives asynchronously
        // through it.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(new OnRouteSearchListener());
        //起点终点，中途点
        LatLonPoint start = new LatLonPoint(
                Double.parseDouble(orderDetail.getData().getWayChildren().get(0).getLatitude())
                , Double.parseDouble(orderDetail.getData().getWayChildren().get(0).getLongitude()));
        LatLonPoint end = new LatLonPoint(
                Double.parseDouble(orderDetail.getData().getWayChildren().get(orderDetail.getData().getWayChildren().size() - 1).getLatitude())
                , Double.parseDouble(orderDetail.getData().getWayChildren().get(orderDetail.getData().getWayChildren().size() - 1).getLongitude()));
        lists.clear();
        for (int i = 0; i < orderDetail.getData().getWayChildren().size(); i++) {
            // Only middle stops become waypoints. For example, with 4 stops, index 0 is the start,
            // indexes 1 and 2 are waypoints, and index 3 is the end.
            if (i != 0 && i != orderDetail.getData().getWayChildren().size() - 1) {
                LatLonPoint addLocation = new LatLonPoint(
                        Double.parseDouble(orderDetail.getData().getWayChildren().get(i).getLatitude())
                        , Double.parseDouble(orderDetail.getData().getWayChildren().get(i).getLongitude()));
                lists.add(addLocation);
            }
        }

        // 起点
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        // Arguments: drive mode 0, the waypoints, no areas to avoid, and an empty road-to-avoid
        // name.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, lists, null, "");
        mRouteSearch.calculateDriveRouteAsyn(query);


    }

    class OnRouteSearchListener implements com.amap.api.services.route.RouteSearch.OnRouteSearchListener {

        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
            if (errorCode == 1000) {
                List<DrivePath> paths = result.getPaths();
                List<LatLng> list = new ArrayList<>();

                // Flattens the polyline of every step of every returned path into one list of
                // LatLng points for a single line.
                for (DrivePath path : paths) {
                    for (DriveStep step : path.getSteps()) {
                        for (LatLonPoint latLonPoint : step.getPolyline()) {
                            list.add(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                        }
                    }
                }

                // Clearing first matters because a rebuild after a rating re-runs the search;
                // without it, markers and lines would pile up.
                aMap.clear();
                aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.qi))
                        .position(new LatLng(
                                Double.parseDouble(orderDetail.getData().getWayChildren().get(0).getLatitude()),
                                Double.parseDouble(orderDetail.getData().getWayChildren().get(0).getLongitude())
                        )));

                // Middle stops get a loading or unloading icon by type, matching the split used
                // for the lists.
                for (int i = 0; i < orderDetail.getData().getWayChildren().size(); i++) {
                    if (i != 0 && i != orderDetail.getData().getWayChildren().size() - 1) {
                        OrderDetailsBean.DataDTO.WayChildrenDTO childrenDTO = orderDetail.getData().getWayChildren().get(i);
                        int img = R.mipmap.z_loc;
                        if (childrenDTO.getType() == 1) {
                            // 装货
                            img = R.mipmap.z_loc;
                        } else {
                            img = R.mipmap.x_loc;
                        }
                        aMap.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(img))
                                .position(new LatLng(
                                        Double.parseDouble(childrenDTO.getLatitude()),
                                        Double.parseDouble(childrenDTO.getLongitude())
                                )));

                    }
                }

                aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.zhong))
                        .position(new LatLng(
                                Double.parseDouble(orderDetail.getData().getWayChildren().get(orderDetail.getData().getWayChildren().size() - 1).getLatitude()),
                                Double.parseDouble(orderDetail.getData().getWayChildren().get(orderDetail.getData().getWayChildren().size() - 1).getLongitude())
                        )));
                aMap.addPolyline(new PolylineOptions().addAll(list).width(8).color(getResources().getColor(R.color.teal_200)));
                // The bounds cover every route point, so fitting them with 200 px padding shows
                // the whole route.
                LatLngBounds.Builder builder = LatLngBounds.builder();
                for (int i = 0; i < list.size(); i++) {
                    builder.include(list.get(i));
                }
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
                LatLng lp = new LatLng(
                        Double.parseDouble(orderDetail.getData().getWayChildren().get(0).getLatitude()),
                        Double.parseDouble(orderDetail.getData().getWayChildren().get(0).getLongitude())
                );
                // This move runs right after the fit, so the view the user sees is centered on the
                // first stop at zoom 6.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lp, 6));

            }
        }

        /**
         * Only drive queries are sent from here, so the bus, walk and ride callbacks stay empty.
         */
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

        }

    }

    /**
     * The MapView's own lifecycle methods follow the activity's, as the map component needs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map's state into the same bundle that onCreate passes to map.onCreate.
        map.onSaveInstanceState(outState);// 此方法必须重写
    }
}
