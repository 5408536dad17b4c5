/*
 * Loads camera lists and playback lists for a view through the camera control library. Each
 * request is started and its status listener is set right after. On status 0, the JSON left in a
 * field of the manager or the video view is parsed into a SolrinorBean and handed to the view;
 * other listed statuses become onFailure calls with a code and a message. Both helper objects are
 * built once from the view's Activity in the constructor and reused for every request.
 */
package com.talvator.smart.presenter;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.talvator.smart.presenter.presenter_interface.MonitorPresenterIF;
import com.talvator.smart.view.activity.monitor.bean.SolrinorBean;
import com.talvator.smart.view.view_interface.MonitorViewIF;
import com.solrinor.camera.control.ITHKDeviceManager;
import com.solrinor.camera.control.ITHKStatusListener;
import com.solrinor.camera.control.ITHKVideoView;

/**
 * 获取摄像头列表
 */
public class MonitorPresenter implements MonitorPresenterIF {
    private static final String TAG = "MonitorPresenter";

    private MonitorViewIF monitorViewIF;
    private Activity mActivity;
    /**
     * Runs the paged camera list request; the reply JSON is read from its deviceListJsonChar
     * field, not passed to the listener.
     */
    private ITHKDeviceManager itkDeivceManager;
    /**
     * Used only for playback list requests; the reply JSON is read from its playbackListJsonChar
     * field.
     */
    private ITHKVideoView ithkVideoView;

    public MonitorPresenter(MonitorViewIF monitorViewIF) {
        this.monitorViewIF = monitorViewIF;
        mActivity = monitorViewIF.mActivity();
        Log.e(TAG, "MonitorPresenter: mActivity" + mActivity);
        itkDeivceManager = new ITHKDeviceManager(monitorViewIF.mActivity());
        ithkVideoView = new ITHKVideoView(monitorViewIF.mActivity());
    }


    /**
     * 摄像头列表
     */
    @Override
    public void getMonitorList() {
        // Page and size are read from the view at call time, so the view must set them before
        // calling.
        itkDeivceManager.getDeviceListPage(monitorViewIF.page(), monitorViewIF.size());
        Log.e(TAG, "getMonitorList: " + monitorViewIF.page());
        //获取页码以及每一页数量的摄像机列表
        itkDeivceManager.setGetDeivceListListener(new ITHKStatusListener() {
            @Override
            public void ithkStatus(int status) {
                // Status 0 parses the list; -1, 6 and 2 reach the view as code -2 and 1 as -3,
                // each with its own message; any other status produces no callback.
                if (status == 0) {
                    //成功返回获取的摄像列表信息
                    Log.e(TAG, "ithkStatus: 获取列表" + itkDeivceManager.deviceListJsonChar);
                    SolrinorBean solrinorBean = JSON.parseObject(
                            itkDeivceManager.deviceListJsonChar, SolrinorBean.class);
                    // A reply with no device list counts as failure -1 with an empty message.
                    if (solrinorBean.getDeviceList() == null) {
                        monitorViewIF.onFailure("-1", "");
                    } else {
                        monitorViewIF.monitorList(solrinorBean.getDeviceList());

                    }
                } else if (status == -1) {
                    //网络超时
                    monitorViewIF.onFailure("-2", "网络超时");
                    Log.e(TAG, "ithkStatus: 获取列表  ->  网络超时");

                } else if (status == 6) {
                    //用户名不存在
                    monitorViewIF.onFailure("-2", "用户名不存在");
                    Log.e(TAG, "ithkStatus: 获取列表  ->  用户名不存在");

                } else if (status == 1) {
                    //提交参数信息错误
                    monitorViewIF.onFailure("-3", "提交参数信息错误");

                    Log.e(TAG, "ithkStatus: 获取列表  ->  提交参数信息错误");

                } else if (status == 2) {
                    //合作厂商代码错误
                    monitorViewIF.onFailure("-2", "合作厂商代码错误");

                    Log.e(TAG, "ithkStatus: 获取列表  ->  合作厂商代码错误");
                }
            }
        });
    }


    /**
     * 获取摄像头回放视频列表
     */
    @Override
    public void getMonitorListVideo(String uuid) {
        // The uuid is passed as is to getPlayBackListWithSid.
        ithkVideoView.getPlayBackListWithSid(uuid);
        ithkVideoView.setGetPlayBackListListener(new ITHKStatusListener() {
            @Override
            public void ithkStatus(int status) {
                // Only status 0 parses a reply; statuses 1, 2, 7, 11 and 12 all map to code -2, so
                // the view can tell them apart only by message, and any other status produces no
                // callback.
                if (status == 0) {
                    String playBackListJsonChar = ithkVideoView.playbackListJsonChar;
                    SolrinorBean solrinorBean = JSON.parseObject(ithkVideoView.playbackListJsonChar, SolrinorBean.class);
                    String playBackList = solrinorBean.getPlayBackList();
                    // The playback list reaches the view as the bean's raw string and is not
                    // parsed further here.
                    monitorViewIF.monitorVideoList(playBackList);
                    Log.e(TAG, "视频回放列表->" + playBackList);
                } else if (status == 2) {
                    //合作厂商代码错误
                    monitorViewIF.onFailure("-2", "合作厂商代码错误");
                    Log.e(TAG, "录像回放列表 -> 合作厂商代码错误");

                } else if (status == 1) {
                    //提交参数错误
                    monitorViewIF.onFailure("-2", "提交参数错误");
                    Log.e(TAG, "录像回放列表 -> 提交参数错误");

                } else if (status == 11) {
                    //摄像头没有内存卡
                    monitorViewIF.onFailure("-2", "摄像机没有内存卡");
                    Log.e(TAG, "录像回放列表 -> 摄像机没有内存卡");

                } else if (status == 12) {
                    //摄像机暂时没有回放视频
                    monitorViewIF.onFailure("-2", "摄像机暂时没有回放视频");
                    Log.e(TAG, "录像回放列表 -> 摄像机暂时没有回放视频");

                } else if (status == 7) {
                    //设备离线
                    monitorViewIF.onFailure("-2", "设备离线");
                    Log.e(TAG, "设备离线");

                }
            }
        });
    }

}
