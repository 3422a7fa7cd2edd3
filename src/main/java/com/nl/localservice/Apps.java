/*
 * Application class that initializes the Frontia and map SDKs at startup and obtains a single
 * location fix. The location client starts with a 5000 ms scan interval. The listener keeps only
 * the first result, in the static lastLocation, and then stops the client. The static lists and
 * currentUser act as process-wide shared state; nothing in this class fills them.
 */
package com.nl.localservice;

import android.app.Application;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.nl.localservice.bean.AreaBean;
import com.nl.localservice.bean.AttractionsBean;
import com.nl.localservice.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
* 类说明：应用生命周期
*/
public class Apps extends Application {
    //定位客户端
    public LocationClient locationClient=null;
    //定位监听
    public BDLocationListener locationListener= new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // lastLocation is static and is only assigned while null, so any callback that arrives
            // before the stop takes effect is ignored.
            if(lastLocation==null){
                lastLocation=bdLocation;
                //只用第一次的定位结果，收到后停止定位
                stopLocation();
            }
        }
    };
    //第一次收到的定位结果
    public static BDLocation lastLocation=null;
    public static List<AreaBean> provinces =new ArrayList<AreaBean>();
    public static List<AreaBean> cities =new ArrayList<AreaBean>();
    public static List<AreaBean> districts =new ArrayList<AreaBean>();
    /**
     * This list starts null, unlike the three area lists, so code that reads it must check for
     * null.
     */
    public static List<AttractionsBean> attractionList;

    /**
     * 当前用户
     */
    public static UserBean currentUser;
    //初始化定位
    private void initLocation(){
        SDKInitializer.initialize(this.getApplicationContext());
        //定位客户端
        locationClient=new LocationClient(getApplicationContext());
        //定位监听
        locationClient.registerLocationListener(locationListener);
        //定位配置
        configureLocation();
        //开始定位
        locationClient.start();
    }
    //初始化定位配置
    private void configureLocation(){
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // gcj02 selects the coordinate system in which lastLocation reports latitude and
        // longitude.
        option.setCoorType("gcj02"); //设置坐标类型
        // Without the stop in the listener, this interval would keep requesting a fix every five
        // seconds.
        option.setScanSpan(5000); //设置发起定位请求的间隔时间为5000ms
        option.setIsNeedAddress(true); //返回的定位结果包含地址信息
        option.setNeedDeviceDirect(true); //返回的定位结果包含手机机头的方向
        locationClient.setLocOption(option);

    }
    //停止定位
    private void stopLocation(){
        locationClient.stop();
    }
    //监听应用创建事件
    @Override
    public void onCreate() {
        super.onCreate();
        FrontiaApplication.initFrontiaApplication(this.getApplicationContext());
        initLocation();
    }
    //监听应用销毁事件
    @Override
    public void onTerminate() {
        super.onTerminate();
        //停止定位
        stopLocation();
    }
}
