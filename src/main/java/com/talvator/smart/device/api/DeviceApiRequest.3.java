package com.talvator.smart.device.api;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.talvator.smart.base.Base;
import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.api.api_if.CentralAirConditionersIF;
import com.talvator.smart.device.api.api_if.DefenceAreaIF;
import com.talvator.smart.device.api.api_if.DoorMagneticIF;
import com.talvator.smart.device.api.api_if.GatewayIF;
import com.talvator.smart.device.api.api_if.GroupIF;
import com.talvator.smart.device.api.api_if.InfraredCodeDatabaseUpdateRelatedIF;
import com.talvator.smart.device.api.api_if.InfraredRepeaterIF;
import com.talvator.smart.device.api.api_if.LockHomeIF;
import com.talvator.smart.device.api.api_if.PushIF;
import com.talvator.smart.device.api.api_if.SceneIF;
import com.talvator.smart.device.api.api_if.SwitchDeviceIF;
import com.talvator.smart.device.api.api_if.TaskIF;
import com.talvator.smart.device.api.api_if.TimerTaskIF;
import com.talvator.smart.device.api.api_if.dev.AcoustoOpticAlarmIF;
import com.talvator.smart.device.api.api_if.dev.CCTLampDevIF;
import com.talvator.smart.device.api.api_if.dev.ColorAmbianceLampDevIF;
import com.talvator.smart.device.api.api_if.dev.CurtainMotorDevIF;
import com.talvator.smart.device.api.api_if.dev.DryingRackIF;
import com.talvator.smart.device.api.api_if.dev.ElectricClothesAirerIF;
import com.talvator.smart.device.api.api_if.dev.ElectricMeterDevIF;
import com.talvator.smart.device.api.api_if.dev.GetDeviceStandardBatteryIF;
import com.talvator.smart.device.api.api_if.dev.LampDevIF;
import com.talvator.smart.device.api.api_if.dev.MeteringSocketDevIF;
import com.talvator.smart.device.api.api_if.dev.PMDevIF;
import com.talvator.smart.device.api.api_if.dev.ThermostatDevIF;
import com.talvator.smart.device.bean.BrandBeanResponse;
import com.talvator.smart.device.bean.ModelResponse;
import com.talvator.smart.device.bean.request.DeviceRequestBean;
import com.talvator.smart.device.bean.response.GatewayVersionResponse;
import com.talvator.smart.device.callback.OnCodeLibraryBinCallback;
import com.talvator.smart.device.callback.OnCodeLibraryBrandListCallback;
import com.talvator.smart.device.callback.OnCodeLibraryModelListCallback;
import com.talvator.smart.device.callback.OnGetGatewayVersionCallback;
import com.talvator.smart.device.utils.DownloadUtil;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.utils.FbCommonUtils;
import com.talvator.smart.utils.JsonUtils;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.utils.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DeviceApiRequest extends Base
        implements GatewayIF, LockHomeIF, DoorMagneticIF, SwitchDeviceIF, InfraredRepeaterIF, GroupIF, SceneIF,
        TaskIF, TimerTaskIF, CentralAirConditionersIF, CurtainMotorDevIF, PushIF, DefenceAreaIF,PMDevIF,ElectricMeterDevIF,
        ColorAmbianceLampDevIF,CCTLampDevIF,LampDevIF, ElectricClothesAirerIF, AcoustoOpticAlarmIF, InfraredCodeDatabaseUpdateRelatedIF,MeteringSocketDevIF,
        ThermostatDevIF, DryingRackIF,GetDeviceStandardBatteryIF {
    /**
     * One client is shared by all request methods, so every call uses the same connection pool and
     * timeouts.
     */
    OkHttpClient mOkHttpClient;
    @NonNull
    private final Handler mHandler;

    /**
     * Sends the bean as a JSON POST on OkHttp's thread and hands the reply to disposeResultCode. A
     * null callback drops the request before any network work, since nobody could receive the
     * outcome.
     */
    public void startRequest(final OnBaseCallback callback, String requestUrl, final DeviceRequestBean deviceRequestBean, final Class classOfT) {
        if (callback == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(TalvaTorSdk.getContext())) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError("101", "网络异常");
                }
            });
            return;
        }
        Gson gson = FbCommonUtils.mGson;
        // A literal backslash-n escape sequence is removed from the serialized JSON, not real
        // newline characters.
        String jsonBody = gson.toJson(deviceRequestBean, DeviceRequestBean.class).replace("\\n", "");
        LogUtils.e(DeviceApiRequest.class.getSimpleName(), "device_Body_" + deviceRequestBean.getAct() + ":" + jsonBody);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody);
        final Request request = new Request.Builder()
                .url(requestUrl)
                .addHeader("Content-Type", "application/json")
                .post(body)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // OkHttp calls onFailure on a background thread, so the error is posted through
                // mHandler so the callback runs on the handler's thread, like the other error
                // paths.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Timeouts are found by matching the exception's text, not its type. They
                        // report "101", the same code as the no-network case, and every other
                        // IOException reports "0".
                        if (e.toString().contains("SocketTimeoutException")) {
                            callback.onError("101", "网络异常");
                        } else {
                            Log.e(DeviceApiRequest.class.getSimpleName(), "onFailure: " + e.toString());
                            callback.onError("0", "请求失败");
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body can be read only once, so it is read here into a string. Unicode
                // escapes are decoded before both the log line and result parsing see it.
                final String result = JsonUtils.decodeUnicode(response.body().string());
                LogUtils.e(DeviceApiRequest.class.getSimpleName(), "device_startRequest...onResponse_" + deviceRequestBean.getAct() + ":..." + result + "...");
                disposeResultCode(callback, result, deviceRequestBean, classOfT);
            }
        });
    }
    /**
     * 请求
     *
     * @param reqUrl 请求的url
     */
    public void startGetRequest(final OnBaseCallback callback, String reqUrl, final Class classOfT) {
        if (callback == null) {
            return;
        }
        LogUtils.e(DeviceApiRequest.class.getSimpleName(), "device_Body_" + reqUrl);
        if (!NetworkUtils.isNetworkAvailable(TalvaTorSdk.getContext())) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError("101", "网络异常");
                }
            });
            return;
        }
        Request request = new Request.Builder()
                .url(reqUrl)
                .get()//默认就是GET请求，可以不写
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Unlike the POST path, this error is not posted through mHandler, so the callback
                // runs on OkHttp's background thread. The code is "0" and the message is the
                // exception's message, which can be null.
                Log.d(DeviceApiRequest.class.getSimpleName(), "onFailure: ");
                callback.onError(String.valueOf(0),e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The GET reply is passed on without the unicode decoding used for POST replies.
                String string = response.body().string();
                Log.d(DeviceApiRequest.class.getSimpleName(), "onResponse: "+string);
                disposeGetResultCode(callback,string,classOfT);

            }
        });
    }

    /**
     * Downloads a file under the name "infrared_bin". Every result is cast to
     * OnCodeLibraryBinCallback, so passing any other callback type throws ClassCastException on
     * the handler thread.
     */
    public void startDownloadRequest(final OnBaseCallback callback, String reqUrl, final Class classOfT) {
        if (callback == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(TalvaTorSdk.getContext())) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError("101", "网络异常");
                }
            });
            return;
        }
        //bin文件下载
        LogUtils.e(DeviceApiRequest.class.getSimpleName(), "device_Body_" + reqUrl);
        // Success, progress and failure are all posted through mHandler. Progress is captured as
        // final so each posted Runnable reports the value it was given.
        DownloadUtil.get().download(reqUrl, "infrared_bin", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((OnCodeLibraryBinCallback) callback).onDownloadSuccess("success");
                    }
                });

            }

            @Override
            public void onDownloading(final int progress) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((OnCodeLibraryBinCallback) callback).onDownloading(progress);
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                //下载失败
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((OnCodeLibraryBinCallback) callback).onError(String.valueOf(-1), "下载bin文件失败");
                    }
                });
            }
        });
    }
    /**
     * 处理返回成功的结果
     */
    public void disposeGetResultCode(final OnBaseCallback callback, final String content, final Class classOfT) {
        // Which parser runs depends on classOfT, compared by identity. A class not listed here
        // gives no callback at all, so the caller never hears back.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The brand list is a top-level JSON array, so a TypeToken gives Gson the generic
                // LinkedList type. A parse failure is reported as error "92".
                if (classOfT == BrandBeanResponse.class) {
                    try {
                        Type listType = new TypeToken<LinkedList<BrandBeanResponse>>() {
                        }.getType();
                        Gson gson=new Gson();
                        LinkedList<BrandBeanResponse> deviceResponse = gson.fromJson(content, listType); //解析json串成对象
                        ((OnCodeLibraryBrandListCallback)callback).onSuccess(deviceResponse);
                    } catch (Exception e) {
                        Log.e(DeviceApiRequest.class.getSimpleName(), "fromJson: disposeGetResultCode" + e.getMessage());
                        callback.onError(String.valueOf(92), "json类型的数据有误");
                    }
                } else if (classOfT == ModelResponse.class) {
                    ((OnCodeLibraryModelListCallback)callback).onSuccess(content);
                }else if (classOfT == GatewayVersionResponse.class) {
                    // Unlike the brand branch, a parse failure here is not caught and is thrown
                    // inside the posted Runnable. An empty or "null" body makes Gson return null,
                    // and that null is passed to onSuccess.
                    Type listType = new TypeToken<LinkedList<GatewayVersionResponse>>() {
                    }.getType();
                    Gson gson=new Gson();
                    LinkedList<GatewayVersionResponse> deviceResponse = gson.fromJson(content, listType); //解析json串成对象
                    ((OnGetGatewayVersionCallback)callback).onSuccess(deviceResponse);
                }
            }
        });
    }
}
